package com.transsion.common.api

import com.transsion.baselib.net.BaseResult
import com.transsion.common.bean.MotionRecordRemoteEntity
import com.transsion.common.bean.PageBean
import com.transsion.common.db.entity.DataEntity
import com.transsion.common.db.entity.MotionRecordEntity
import com.transsion.common.utils.LogUtil
import java.util.TreeMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object UserRepository {

    private suspend fun totalMonthRunAsync(
        time: Long,
        mutex: Mutex,
        flag: Ref.IntRef,
        list: Ref.ObjectRef<MutableList<MotionRecordEntity>>
    ) {
        // A null result returns before locking, so this loader sets no flag bit and leaves the
        // list untouched.
        val totalMonthRunData = getTotalMonthRunData(time) ?: return

        // The three loaders share flag and list, and the lock keeps their flag updates and appends
        // from interleaving.
        mutex.withLock {
            // The bit is set once data arrives, even if the filter below keeps no records.
            flag.element = flag.element or DataEntity.flagOp(1)
            // Whichever loader succeeds first creates the list, so it stays null if every loader
            // got null.
            if (list.element == null) {
                list.element = arrayListOf()
            }
            LogUtil.debug("getTotalMonthData totalMonthRunData ${Thread.currentThread().name}")
            // Only records with both a duration and a distance are kept
            list.element!!.addAll(totalMonthRunData.filter {
                it.mDurationInSecond > 0 && it.mTotalDistance > 0
            })
        }
    }

    private suspend fun totalMonthCyclingAsync(
        time: Long,
        mutex: Mutex,
        flag: Ref.IntRef,
        list: Ref.ObjectRef<MutableList<MotionRecordEntity>>
    ) {
        val totalMonthCyclingData = asyncTotalMonthCyclingData(time) ?: return

        mutex.withLock {
            flag.element = flag.element or DataEntity.flagOp(2)
            if (list.element == null) {
                list.element = arrayListOf()
            }
            LogUtil.debug("getTotalMonthData totalMonthCyclingData ${Thread.currentThread().name}")
            // Same filter as for running records.
            list.element!!.addAll(totalMonthCyclingData.filter {
                it.mDurationInSecond > 0 && it.mTotalDistance > 0
            })
        }
    }

    private suspend fun totalMonthWalkingAsync(
        time: Long,
        mutex: Mutex,
        flag: Ref.IntRef,
        list: Ref.ObjectRef<MutableList<MotionRecordEntity>>
    ) {
        val totalMonthWalkingData = asyncTotalMonthWalkingData(time) ?: return

        mutex.withLock {
            flag.element = flag.element or DataEntity.flagOp(0)
            if (list.element == null) {
                list.element = arrayListOf()
            }
            LogUtil.debug("getTotalMonthData totalMonthWalkData ${Thread.currentThread().name}")
            list.element!!.addAll(totalMonthWalkingData.filter {
                it.mDurationInSecond > 0 && it.mTotalDistance > 0
            })
        }
    }

    private suspend fun requestMotionRecords(map: TreeMap<String, Any>): BaseResult<PageBean<MotionRecordRemoteEntity>> {
        return mClient.getRunningData(map.buildJsonBody())
    }

    private fun appendPage(
        bean: PageBean<MotionRecordRemoteEntity>?,
        loop: Ref.BooleanRef,
        pageNum: Ref.IntRef,
        motionRecordList: Ref.ObjectRef<MutableList<MotionRecordRemoteEntity>?>
    ) {
        bean?.list?.let {
            // Page items are added only if the caller already created the list.
            motionRecordList.element?.addAll(it)
        }
        // Stop paging on the last page, otherwise request the next one
        if (bean?.isLastPage == true) {
            loop.element = false
        } else {
            // A null bean also lands here, so paging goes on with the next page number.
            pageNum.element++
        }
    }

    private fun onDataEmpty(loop: Ref.BooleanRef) {
        LogUtil.error("request onDataEmpty")
        loop.element = false
    }
}
