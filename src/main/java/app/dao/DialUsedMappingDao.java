/*
 * Declares the dial-used mapping data access type, adding nothing to what BaseDao declares.
 */
package app.dao;

import com.transsion.common.db.entity.DialUsedMappingEntity;

public abstract class DialUsedMappingDao implements BaseDao<DialUsedMappingEntity> {}
