/*
 * Maps a numeric status string to its display name by indexing NAMES with the parsed code.
 */
package com.garnora.merchant.business;

/**
 * The names of the order statuses: 0 unpaid, 1 paid (a commodity order waiting for delivery), 2
 * waiting for service (a service order that a QR code verifies), 3 completed, 4 cancelled.
 */
public class OrderStatusHelper {
    private static final String[] NAMES = {"待付款", "已付款", "待服务", "已完成", "已取消"};

    /** The name of a status code; "" for an unknown or missing code. */
    public static String getStatusName(String status) {
        // Null or non-numeric text fails to parse, and a code out of range such as "5" or "-1"
        // fails the index. Both runtime exceptions end in "".
        try {
            return NAMES[Integer.parseInt(status)];
        } catch (RuntimeException e) {
            return "";
        }
    }
}
