/*
 * Declares a data-access type for City rows that adds nothing beyond the shared BaseDao contract.
 */
package app.dao;

import com.transsion.common.db.entity.City;

public abstract class CityDao implements BaseDao<City> {}
