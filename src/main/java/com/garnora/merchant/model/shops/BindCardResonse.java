/*
 * Read-only result that holds only accountId, reached through its getter; it has no setter.
 */
package com.garnora.merchant.model.shops;

import java.io.Serializable;

/**
 * The answer to binding or updating a bank card: the account's id.
 */
public class BindCardResonse implements Serializable {
    private String accountId;

    public String getAccountId() {
        return accountId;
    }
}
