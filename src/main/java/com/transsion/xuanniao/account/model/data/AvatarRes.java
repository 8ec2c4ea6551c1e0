package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;

/** Reply of the avatar request: where the new avatar will be seen and the URL to PUT its file to. */
public class AvatarRes implements Serializable {
    public String avatarUrl;
    public String uploadUrl;
}
