package com.transsion.module.health.view.activity

import androidx.lifecycle.Observer
import callbacks.FlipperCallback

/**
 * 通用功能观察者类
 * 
 * 功能：为不同的Fragment和Activity提供统一的LiveData观察机制
 * 主要功能：
 * 1. 根据typ参数区分不同的功能模块
 * 2. 监听LiveData的数据变化
 * 3. 将数据变化回调给调用方处理
 * 
 * @param typ 功能类型标识，用于区分不同的功能模块
 * @param whenDataChange 数据变化回调，接收变化后的数据
 * 
 * 支持的功能类型：
 * - 0: 血氧数据页面
 * - 1: 运动详情图表页面
 * - 2: 运动目标设置页面
 * - 其他: 运动跑步详情追踪页面
 */
class FunctionObserver<T>(
    val typ: Int, val whenDataChange: FlipperCallback
) : Observer<T> {

    /**
     * LiveData数据变化回调
     * 
     * 根据不同的功能类型，将数据变化传递给相应的处理方法
     * 
     * @param it 数据变化值，类型为泛型T
     */
    override fun onChanged(it: T) {
        // Every branch, including the else for unlisted typ values, passes the observed value to
        // whenDataChange unchanged. LiveData calls this on the main thread.
        when (typ) {
            0 -> {
                whenDataChange.invoke(it)
            }
            1 -> {
                whenDataChange.invoke(it)
            }
            2 -> {
                whenDataChange.invoke(it)
            }
            else -> {
                whenDataChange.invoke(it)
            }
        }
    }
}
