// Stand-in for the FN SDK core: pay result listener (the adapter calls none of its methods).
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNPayListener {
}
