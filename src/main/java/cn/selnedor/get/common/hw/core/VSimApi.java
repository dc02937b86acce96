/*
 * Declares the four queries that each class in this package answers, three of them keyed by a
 * subscription number.
 */
package cn.selnedor.get.common.hw.core;

public abstract interface VSimApi
{
    public abstract boolean hasIccCard(int subId);

    public abstract int getVSimPlatformCapability();

    public abstract int getVSimSubId();

    public abstract String getNetworkOperator(int subId);
}
