/*
 * Declares the phone heart rate DAO: base operations plus clear-all and fetch-latest.
 */
package app.dao;

import com.transsion.common.db.entity.PhoneHeartRateEntity;

public abstract class PhoneHeartRateDao implements BaseDao<PhoneHeartRateEntity> {
    public abstract void deleteAll();

    public abstract PhoneHeartRateEntity getLatest();
}
