package com.daltedex.dialer.base.baseutil.net

interface IResponse<T> {
    fun onSuccess(response: T)

    fun onFail(code: Int, msg: String)
}
