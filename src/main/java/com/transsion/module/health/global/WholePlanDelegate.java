/*
 * Implements the plan provider on top of the shared WholePlanManager singleton. isSportDay is the
 * one query whose answer reaches the caller; the other getters return a fixed null, false or 0.
 */
package com.transsion.module.health.global;

import com.transsion.common.db.entity.WholePlanEntity;

// Forwards the calls to the manager; its results are not passed on.
public final class WholePlanDelegate implements plan.WholePlanProvider {

    /**
     * All instances share the one manager object, so any plan cache it keeps is common to them.
     */
    public final WholePlanManager manager = WholePlanManager.INSTANCE;

    @Override
    public WholePlanEntity getLocalPlan(long timestamp) {
        manager.getLocalPlan(timestamp);
        return null;
    }

    @Override
    public boolean isSportDay(long timestamp) {
        return manager.isSportDay(timestamp);
    }

    @Override
    public boolean isAfterReminderSport(long timestamp) {
        manager.isAfterReminderSport(timestamp);
        return false;
    }

    @Override
    public int getCurrentWeekSportDays() {
        manager.getCurrentWeekSportDays();
        return 0;
    }

    @Override
    public void clearCachePlan() {
        // Clears the cache held by the shared manager, which affects every user of
        // WholePlanManager.
        manager.clearCachePlan();
    }
}
