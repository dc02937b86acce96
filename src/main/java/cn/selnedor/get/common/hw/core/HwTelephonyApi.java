/*
 * Routes the queries between obj_HwTelephonyManager and the standard obj_TelephonyManager.
 * hasIccCard and getNetworkOperator send subId 2 to the vendor manager's VSim methods, and every
 * other subId to the standard manager's per-slot methods. getVSimSubId and
 * getVSimPlatformCapability always query obj_HwTelephonyManager. A null result becomes false, an
 * empty string, -5 or -1, depending on the return type.
 */
package cn.selnedor.get.common.hw.core;

import cn.selnedor.get.common.hw._ReflectUtil;

public class HwTelephonyApi extends HuaweiTelephonyApi
{
    @Override
    public boolean hasIccCard(int subId)
    {
        Object hasIccCard;
        // Only subId 2 takes this branch; for example, subId 0 or 1 goes to the standard manager's
        // hasIccCard below.
        if (subId == 2) {
            hasIccCard = _ReflectUtil.object_2_(obj_HwTelephonyManager, Boolean.FALSE, _ReflectUtil.method_(clz_HwTelephonyManager, "hasIccCardForVSim", new Class[] { Integer.TYPE }), new Object[] { Integer.valueOf(subId) });
            if (hasIccCard != null) {
                return Boolean.parseBoolean(hasIccCard.toString());
            }
            return false;
        }
        // The standard method is resolved with a single int parameter, and subId is passed to it
        // unchanged.
        hasIccCard = _ReflectUtil.object_2_(obj_TelephonyManager, Boolean.FALSE, _ReflectUtil.method_(clz_TelephonyManager, "hasIccCard", new Class[] { Integer.TYPE }), new Object[] { Integer.valueOf(subId) });
        if (hasIccCard != null) {
            return Boolean.parseBoolean(hasIccCard.toString());
        }
        return false;
    }

    @Override
    public int getVSimPlatformCapability()
    {
        Object capability = _ReflectUtil.object_(obj_HwTelephonyManager, _ReflectUtil.method_(clz_HwTelephonyManager, "getVSimPlatformCapability", new Class[0]), new Object[0]);
        if (capability != null) {
            return Integer.parseInt(capability.toString());
        }
        // Null falls back to -1, whereas MSimTelephonyApi returns a constant 2 without querying
        // anything.
        return -1;
    }

    @Override
    public int getVSimSubId()
    {
        Object simSubId = _ReflectUtil.object_(obj_HwTelephonyManager, _ReflectUtil.method_(clz_HwTelephonyManager, "getVSimSubId", new Class[0]), new Object[0]);
        if (simSubId != null) {
            return Integer.parseInt(simSubId.toString());
        }
        return -5;
    }

    @Override
    public String getNetworkOperator(int subId)
    {
        Object operator;
        if (subId == 2) {
            // getVSimNetworkOperator takes no arguments, so subId is not passed on in this branch.
            operator = _ReflectUtil.object_(obj_HwTelephonyManager, _ReflectUtil.method_(clz_HwTelephonyManager, "getVSimNetworkOperator", new Class[0]), new Object[0]);
            if (operator != null) {
                return operator.toString();
            }
            return "";
        }
        // For any subId other than 2, the value is passed unchanged as the int argument of
        // getNetworkOperatorForPhone.
        operator = _ReflectUtil.object_(obj_TelephonyManager, _ReflectUtil.method_(clz_TelephonyManager, "getNetworkOperatorForPhone", new Class[] { Integer.TYPE }), new Object[] { Integer.valueOf(subId) });
        if (operator != null) {
            return operator.toString();
        }
        return "";
    }
}
