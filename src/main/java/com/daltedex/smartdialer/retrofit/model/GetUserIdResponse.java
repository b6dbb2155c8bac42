/*
 * Response body of HostApiService.getUserId, holding the numeric user id.
 */
package com.daltedex.smartdialer.retrofit.model;

public class GetUserIdResponse {
    public long user_id;
}
