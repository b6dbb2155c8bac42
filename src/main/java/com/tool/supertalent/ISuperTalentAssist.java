/*
 * Supplies a channel code string, which SuperTalentEntry forwards to its callers.
 */
package com.tool.supertalent;

public interface ISuperTalentAssist {
    String getChannelCode();
}
