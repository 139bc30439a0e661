/* Stand-in for the account kit's HuaweiIdAuthService: gives the Intent of the sign-in screen. */
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

public interface HuaweiIdAuthService {
    Intent getSignInIntent();
}
