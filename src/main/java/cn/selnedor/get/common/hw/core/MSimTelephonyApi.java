/*
 * Answers the queries through obj_MSimTelephonyManager and is the base that HuaweiTelephonyApi,
 * and then HwTelephonyApi, extend. Each call resolves the named method on clz_MSimTelephonyManager
 * through _ReflectUtil and invokes it on the shared instance. getVSimPlatformCapability makes no
 * call and returns a constant.
 */
package cn.selnedor.get.common.hw.core;

import cn.selnedor.get.common.hw._ReflectUtil;

public class MSimTelephonyApi extends BaseApiInterface
{
    @Override
    public boolean hasIccCard(int subId)
    {
        // The result is turned into text and parsed with Boolean.parseBoolean, so only the text
        // "true" in any letter case yields true.
        return Boolean.parseBoolean(_ReflectUtil.object_2_(obj_MSimTelephonyManager, Boolean.FALSE, _ReflectUtil.method_(clz_MSimTelephonyManager, "hasIccCardForVSim", new Class[] { Integer.TYPE }), new Object[] { Integer.valueOf(subId) }).toString());
    }

    @Override
    public int getVSimSubId()
    {
        Object simSubId = _ReflectUtil.object_(obj_MSimTelephonyManager, _ReflectUtil.method_(clz_MSimTelephonyManager, "getVSimSubId", new Class[0]), new Object[0]);
        if (simSubId != null) {
            return Integer.parseInt(simSubId.toString());
        }
        return -5;
    }

    @Override
    public String getNetworkOperator(int vSimSubId)
    {
        // The argument is passed as an int, matching the single Integer.TYPE parameter used in the
        // lookup.
        Object networkOperator = _ReflectUtil.object_(obj_MSimTelephonyManager, _ReflectUtil.method_(clz_MSimTelephonyManager, "getNetworkOperator", new Class[] { Integer.TYPE }), new Object[] { Integer.valueOf(vSimSubId) });
        if (networkOperator != null) {
            return networkOperator.toString();
        }
        return "";
    }

    @Override
    public int getVSimPlatformCapability()
    {
        // Returns 2 without consulting the device; HwTelephonyApi overrides this with a real
        // query.
        return 2;
    }
}
