/*
 * Declares the CloudUploadEntity queries beyond BaseDao: listing every id or every row, fetching
 * or deleting one row by id, and deleting every row. CloudUploadDaoImpl supplies the bodies.
 */
package app.dao;

import com.transsion.common.db.entity.CloudUploadEntity;

import java.util.ArrayList;

public abstract class CloudUploadDao implements BaseDao<CloudUploadEntity> {
    public abstract ArrayList<Integer> getAllIds();

    public abstract ArrayList<CloudUploadEntity> getAll();

    public abstract CloudUploadEntity getById(int id);

    public abstract void deleteById(int id);

    public abstract void deleteAll();
}
