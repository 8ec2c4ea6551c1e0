/*
 * Declares the extra-sport access contract on top of BaseDao. It covers bulk deletion, one-shot
 * reads filtered by pid or by a start and end in UTC seconds, a latest-entry read, and
 * Flow-returning reads for all rows or one pid.
 */
package app.dao;

import com.transsion.common.db.entity.ExtraSportEntity;

import java.util.ArrayList;

import kotlinx.coroutines.flow.Flow;

public abstract class ExtraSportDao implements BaseDao<ExtraSportEntity> {
    public abstract void deleteAll();

    public abstract int countBetween(long startSecondUtc, long endSecondUtc);

    public abstract Flow observeAll();

    public abstract Flow observeByPid(int pid);

    public abstract ArrayList<ExtraSportEntity> getAll();

    public abstract ArrayList getByPid(int pid);

    public abstract ArrayList getRecentByPid(int pid, long thresholdSecondUtc);

    public abstract ArrayList<ExtraSportEntity> getBetween(long startSecondUtc, long endSecondUtc);

    public abstract ExtraSportEntity getLatest();
}
