/*
 * Answers the virtual-SIM queries by calling obj_HuaweiTelephonyManager, and inherits
 * getVSimPlatformCapability from MSimTelephonyApi. Each method resolves a named method and its
 * parameter types through _ReflectUtil, invokes it on the shared instance, and converts the
 * returned Object through its string form. When the call yields null, it returns a fixed value
 * instead.
 */
package cn.selnedor.get.common.hw.core;

import cn.selnedor.get.common.hw._ReflectUtil;

public class HuaweiTelephonyApi extends MSimTelephonyApi
{
    @Override
    public boolean hasIccCard(int subId)
    {
        // The method lookup is repeated on every call; nothing is cached between calls.
        Object hasIccCard = _ReflectUtil.object_2_(obj_HuaweiTelephonyManager, Boolean.FALSE, _ReflectUtil.method_(clz_HuaweiTelephonyManager, "hasIccCardForVSim", new Class[] { Integer.TYPE }), new Object[] { Integer.valueOf(subId) });
        if (hasIccCard != null) {
            // Boolean.parseBoolean gives true only for the text "true" in any letter case; any
            // other text gives false.
            return Boolean.parseBoolean(hasIccCard.toString());
        }
        return false;
    }

    @Override
    public int getVSimSubId()
    {
        Object simSubId = _ReflectUtil.object_(obj_HuaweiTelephonyManager, _ReflectUtil.method_(clz_HuaweiTelephonyManager, "getVSimSubId", new Class[0]), new Object[0]);
        if (simSubId != null) {
            // Integer.parseInt throws NumberFormatException if the returned text is not a plain
            // integer.
            return Integer.parseInt(simSubId.toString());
        }
        // Null falls back to -5, the same value the other getVSimSubId overrides return.
        return -5;
    }

    @Override
    public String getNetworkOperator(int subId)
    {
        Object operator = _ReflectUtil.object_(obj_HuaweiTelephonyManager, _ReflectUtil.method_(clz_HuaweiTelephonyManager, "getNetworkOperator", new Class[] { Long.TYPE }), new Object[] { Integer.valueOf(subId) });
        if (operator != null) {
            return operator.toString();
        }
        return "";
    }
}
