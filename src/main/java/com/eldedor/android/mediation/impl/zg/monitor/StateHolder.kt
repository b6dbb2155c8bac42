package com.eldedor.android.mediation.impl.zg.monitor

// Referenced as a bare statement by the loader; holds no state of its own.
internal object StateHolder
