/*
 * Wallet snapshot: coins, membership and deadline, balance and gift income figures.
 */
package com.belvinex.shejiao.model;

public class WalletModel {
    public int coinNum;
    public boolean isMember;
    public long memberDeadline;
    public double walletBalance;
    public double giftIncome;
    public double giftIncomeTotal;
}
