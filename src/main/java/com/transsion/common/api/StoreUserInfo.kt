package com.transsion.common.api

import com.transsion.common.bean.UserInfoBean
import kotlin.jvm.internal.Ref

/**
 * Stores user information from the server response into the passed reference object.
 */
internal suspend fun storeUserInfo(
    bean: UserInfoBean?,
    userInfoBean: Ref.ObjectRef<UserInfoBean?>
) {
    // A null bean is stored as is, overwriting any earlier value.
    userInfoBean.element = bean
}
