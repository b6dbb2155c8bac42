/*
 * Holds the reward history reply: a list of entries, each with a name, an integer cash amount and
 * a finish time.
 */
package com.tool.supertalent.personal.model;

import java.util.List;

public class PersonalRewardDetailBean {

    public static class RewardItem {

        public String name;
        public int cash;
        public String finish_time;
    }

    public List<RewardItem> cash_history_list;
}
