/*
 * Persists one account's session and sign-in record as JSON values in a shared-preferences store
 * that is separate for each user id. The sign-in can be one of three subclasses, so each write
 * stores two keys: "signInType", holding the concrete class name, and "signIn", holding the object
 * itself. getSignIn reads the type first and then deserializes "signIn" as the matching subclass,
 * so the two keys must always be written together, as the setters here do.
 */
package com.huawei.hiresearch.bridge.account;

import android.content.Context;

import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.model.authentication.HWMobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.MobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.SignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.common.storage.file.DAOType;
import com.huawei.hiresearch.common.storage.file.SharedPreferencesJsonDAO;

/**
 * 账户内的自定义存贮
 *
 */
public class AccountStore extends SharedPreferencesJsonDAO {

    /**
     * The store name is "accounts_" followed by the id, so id "u1" gives "accounts_u1" and each
     * user's data stays apart.
     */
    public AccountStore(Context context, String bridgeUserId) {
        super(context, "accounts_" + bridgeUserId);
    }

    public UserSessionInfo getSession() {
        return getValue("session", UserSessionInfo.class);
    }

    public void setSession(UserSessionInfo sessionInfo) {
        setValue("session", sessionInfo, UserSessionInfo.class);
    }

    /**
     * Returns null when no type is stored, when the stored name is empty, or when it matches none
     * of the three classes below; the match is on the exact runtime class name written by the
     * setters.
     */
    public SignIn getSignIn() {
        DAOType signInType = getValue("signInType", DAOType.class);
        if ((null != signInType) && (!Strings.isNullOrEmpty(signInType.getTypName()))) {
            //用户使用华为账户登入
            if (signInType.getTypName().equals(HWSignIn.class.getName())) {
                return getValue("signIn", HWSignIn.class);
            }
            //用户使用手机登入
            else if (signInType.getTypName().equals(MobileSignIn.class.getName())) {
                return getValue("signIn", MobileSignIn.class);
            }
            //用户使用华为账户和手机双渠道登入
            else if (signInType.getTypName().equals(HWMobileSignIn.class.getName())) {
                return getValue("signIn", HWMobileSignIn.class);
            }
        }
        return null;
    }

    public void setSignIn(SignIn signIn) {
        // Clearing both keys makes a later getSignIn return null.
        if (null == signIn) {
            setValue("signInType", null, DAOType.class);
            setValue("signIn", null, SignIn.class);
        } else if (signIn instanceof HWSignIn) {
            setHWSignIn((HWSignIn) signIn);
        } else if (signIn instanceof MobileSignIn) {
            setMobileSignIn((MobileSignIn) signIn);
        } else if (signIn instanceof HWMobileSignIn) {
            setHWMobileSignIn((HWMobileSignIn) signIn);
        }
    }

    public void setHWSignIn(HWSignIn signIn) {
        if (null != signIn) {
            // The type is written before the object, and getValue later reads "signIn" with the
            // class named here.
            setValue("signInType", new DAOType(signIn.getClass().getName()), DAOType.class);
            setValue("signIn", signIn, HWSignIn.class);
        }
    }

    public void setMobileSignIn(MobileSignIn signIn) {
        if (null != signIn) {
            setValue("signInType", new DAOType(signIn.getClass().getName()), DAOType.class);
            setValue("signIn", signIn, MobileSignIn.class);
        }
    }

    public void setHWMobileSignIn(HWMobileSignIn signIn) {
        if (null != signIn) {
            setValue("signInType", new DAOType(signIn.getClass().getName()), DAOType.class);
            setValue("signIn", signIn, HWMobileSignIn.class);
        }
    }
}
