/*
 * Gives each VSimApi implementation a shared set of reflective handles, resolved once when the
 * class is initialised. For each of five platform classes it looks up the class by name through
 * _ReflectUtil, then that class's no-argument getDefault method, then invokes that method to
 * obtain an instance. Subclasses call further methods on these instances. Each group of three
 * depends on declaration order: static initialisers run top to bottom, so each Method is resolved
 * after its Class and each instance after its Method.
 */
package cn.selnedor.get.common.hw.core;

import cn.selnedor.get.common.hw._ReflectUtil;

import java.lang.reflect.Method;

/**
 * Abstract and implements none of VSimApi's methods itself, so each concrete subclass must supply
 * them.
 */
public abstract class BaseApiInterface
        implements VSimApi
{
    /**
     * Not final, but only read while the static fields below are initialised, so changing it later
     * does not affect them.
     */
    public static String DEFAULT_METHOD = "getDefault";
    public static final Class clz_TelephonyManager = _ReflectUtil.class_("android.telephony.TelephonyManager");
    public static final Method m_TelephonyManager = _ReflectUtil.method_(clz_TelephonyManager, DEFAULT_METHOD, new Class[0]);
    /**
     * The receiver is null because getDefault is invoked as a static method.
     */
    public static final Object obj_TelephonyManager = _ReflectUtil.object_(null, m_TelephonyManager, new Object[0]);

    public static final Class clz_MSimTelephonyManager = _ReflectUtil.class_("android.telephony.MSimTelephonyManager");
    public static final Method m_MSimTelephonyManager = _ReflectUtil.method_(clz_MSimTelephonyManager, DEFAULT_METHOD, new Class[0]);
    public static final Object obj_MSimTelephonyManager = _ReflectUtil.object_(null, m_MSimTelephonyManager, new Object[0]);

    public static final Class clz_HuaweiTelephonyManager = _ReflectUtil.class_("com.huawei.telephony.HuaweiTelephonyManager");
    public static final Method m_HuaweiTelephonyManager = _ReflectUtil.method_(clz_HuaweiTelephonyManager, DEFAULT_METHOD, new Class[0]);
    public static final Object obj_HuaweiTelephonyManager = _ReflectUtil.object_(null, m_HuaweiTelephonyManager, new Object[0]);

    public static final Class clz_HwTelephonyManager = _ReflectUtil.class_("android.telephony.HwTelephonyManager");
    public static final Method m_HwTelephonyManager = _ReflectUtil.method_(clz_HwTelephonyManager, DEFAULT_METHOD, new Class[0]);
    public static final Object obj_HwTelephonyManager = _ReflectUtil.object_(null, m_HwTelephonyManager, new Object[0]);

    public static final Class clz_SystemProperties = _ReflectUtil.class_("android.os.SystemProperties");
    public static final Method m_SystemProperties = _ReflectUtil.method_(clz_SystemProperties, DEFAULT_METHOD, new Class[0]);
    public static final Object obj_SystemProperties = _ReflectUtil.object_(null, m_SystemProperties, new Object[0]);
}
