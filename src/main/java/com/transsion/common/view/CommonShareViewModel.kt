/*
 * A view model for a share screen that holds the share URI, a fixed list of background drawables,
 * the current and previous background selection, and the user's nickname and avatar URL. On
 * creation it runs showUserInfo on an IO coroutine, which first posts cached values and then posts
 * profile values that differ, caching them. Selection changes go through setCurrentIndex, which
 * must run on the main thread because it sets LiveData values directly.
 */
package com.transsion.common.view

import android.app.Application
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.R
import com.transsion.common.api.PalmIDUtil
import com.transsion.common.utils.UserInfoUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class CommonShareViewModel(application: Application) : AndroidViewModel(application) {

    val shareUri = MutableLiveData<Uri>() //分享的uri
    val selectedIndex = MutableLiveData<Int>() //当前选中的背景索引
    val previousIndex = MutableLiveData<Int>() //上一个选中的背景索引

    val backgrounds = arrayListOf( //背景
        R.mipmap.ic_camera,
        R.mipmap.share_bg_one,
        R.mipmap.share_bg_two,
        R.mipmap.share_bg_three,
        R.mipmap.share_bg_four,
        R.mipmap.share_bg_five,
        R.mipmap.share_bg_six,
        R.mipmap.share_bg_seven
    )

    val avatarUrl = MutableLiveData("") //头像链接
    val nickname = MutableLiveData<String>() //用户昵称
    val loggedIn = MutableLiveData<Boolean>() //是否登录

    init {
        //初始化获取用户信息
        viewModelScope.launch(Dispatchers.IO) {
            showUserInfo()
        }
    }

    /**
     * Cached values are posted before the profile request, so observers can show them while
     * waiting; the init block ignores the returned profile.
     */
    private suspend fun showUserInfo(): JSONObject? {
        //用户相关信息命中缓存
        var userName = DataStoreUtil.output(getApplication<Application>(), "user_name", "")
        if (!TextUtils.isEmpty(userName)) {
            nickname.postValue(userName) // 用户昵称
        }
        val avatarValue = DataStoreUtil.output(getApplication<Application>(), "avatar_url", "")
        if (!TextUtils.isEmpty(avatarValue)) {
            avatarUrl.postValue(avatarValue) //用户头像url
        }

        //获取用户信息
        val jsonObject = PalmIDUtil.getProfile(viewModelScope)

        //处理用户昵称
        val nickname = jsonObject?.optString("nickname")
        // Order is the profile nickname, then the profile username, then a default name, which is
        // used only when nothing was cached and is not written to the cache. A name equal to the
        // cached one is not posted again.
        if (!TextUtils.isEmpty(nickname) && nickname != userName) {
            this.nickname.postValue(nickname)
            DataStoreUtil.input(getApplication<Application>(), "user_name", nickname!!) //缓存用户昵称
        } else if (TextUtils.isEmpty(nickname)) {
            val username = jsonObject?.optString("username")
            if (!TextUtils.isEmpty(username) && username != userName) {
                this.nickname.postValue(username)
                DataStoreUtil.input(getApplication<Application>(), "user_name", username!!) //缓存用户昵称
            } else if (userName.isEmpty()) {
                userName = UserInfoUtil.getDefaultUserName(getApplication<Application>()) //获取默认名称
                this.nickname.postValue(userName)
            }
        }

        //处理头像
        var avatar = jsonObject?.optString("avatarUrl") ?: ""
        // An empty or unchanged profile avatar leaves the cached URL in place.
        if (!TextUtils.isEmpty(avatar) && avatar != avatarValue) {
            this.avatarUrl.postValue(avatar)
            DataStoreUtil.input(getApplication<Application>(), "avatar_url", avatar) //缓存用户头像url
        }
        return jsonObject
    }

    fun getCurrentIndex(): Int {
        // -1 means nothing has been selected yet.
        return selectedIndex.value ?: -1
    }

    fun setCurrentIndex(index: Int) {
        // Saves the selection being replaced before overwriting it, so after a switch from 2 to 5,
        // previousIndex holds 2 and selectedIndex holds 5.
        previousIndex.value = selectedIndex.value ?: -1
        selectedIndex.value = index
    }

}
