/*
 * Keeps the file tree in CPAFILE, where each row has an id, a parent id, a name and a path, and
 * answers lookups by id, exact path, path suffix and parent plus name. getOrAddFile is the write
 * path: it checks for the parent and name pair, inserts through the synchronized insertFile, reads
 * the row back to learn its id, and hands the new file to the EntityManager. Paths are filled in
 * separately by registerId. Each query opens and closes its own connection, logs SQL errors and
 * returns null instead of throwing.
 */
package com.miretra.parser.ast.write.dao;

import com.miretra.parser.ast.write.dao.mapper.FileRowMapper;
import com.miretra.parser.ast.write.objects.CPAFile;
import com.miretra.parser.ast.write.spi.FileManager;
import com.miretra.parser.ast.write.spi.ManagerRegistry;
import com.miretra.parser.ast.write.names.EntityManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.DbUtils;
import org.apache.log4j.Logger;

public class FileDao extends AbstractCPARepository<CPAFile> implements FileManager {

    private static Logger log = Logger.getLogger(FileDao.class);
    FileRowMapper rowMapper;

    public FileDao() {
        super("SELECT COUNT(*) from CPAFILE",
                "SELECT ID,NAME,PATH,PARENT FROM CPAFILE ORDER BY ID",
                new FileRowMapper());
        ManagerRegistry.getInstance().register("CPAFileManager", this);
        rowMapper = new FileRowMapper();
    }

    @Override
    public String getFileName(Long fileID) {
        CPAFile f = findById(fileID);
        if(f == null){
            return null;
        }
        return f.name;
    }

    /**
     * Null on no row or on error; nodeID is unboxed by setLong, so it must be non-null.
     */
    public CPAFile findById(Long nodeID) {
        List<CPAFile> ret = new ArrayList<>();
        Connection conn = null;
        PreparedStatement stmt = null;
        try {
            conn = Database.getInstance().getConnection();
            stmt = conn.prepareStatement("SELECT ID,NAME,PATH,PARENT FROM CPAFILE WHERE ID = ?");

            stmt.setLong(1, nodeID);
            ResultSet rs = stmt.executeQuery();
            ret = rowMapper.mapRows(rs);
        } catch (SQLException e) {
            log.error("Exception running SQL", e);
        } finally {
            DbUtils.closeQuietly(conn, stmt, null);
        }
        if (ret.isEmpty()) {
            return null;
        }
        return ret.get(0);
    }

    @Override
    public Long getIdByName(String fileName) {
        List<CPAFile> ret = new ArrayList<>();
        Connection conn = null;
        PreparedStatement stmt = null;
        try {
            conn = Database.getInstance().getConnection();
            // Matches the whole PATH column, not NAME, so a bare file name finds a row only if it
            // was stored as the path.
            stmt = conn.prepareStatement("SELECT ID,NAME,PATH,PARENT FROM CPAFILE WHERE PATH = ?");

            stmt.setString(1, fileName);
            ResultSet rs = stmt.executeQuery();
            ret = rowMapper.mapRows(rs);
        } catch (SQLException e) {
            log.error("Exception running SQL", e);
        } finally {
            DbUtils.closeQuietly(conn, stmt, null);
        }
        if (ret.isEmpty()) {
            return null;
        }
        return ret.get(0).id;
    }

    @Override
    public Long findIdByNameSuffix(String suffix) {
        List<CPAFile> ret = new ArrayList<>();
        Connection conn = null;
        PreparedStatement stmt = null;
        try {
            conn = Database.getInstance().getConnection();
            stmt = conn.prepareStatement("SELECT ID,NAME,PATH,PARENT FROM CPAFILE WHERE PATH LIKE ?");

            // The leading % makes this an ends-with match, so util/a.c matches /src/util/a.c. % or
            // _ inside the suffix also act as wildcards, and with several matches and no ORDER BY,
            // the database decides which id comes first.
            stmt.setString(1, "%" + suffix);
            ResultSet rs = stmt.executeQuery();
            ret = rowMapper.mapRows(rs);
        } catch (SQLException e) {
            log.error("Exception running SQL", e);
        } finally {
            DbUtils.closeQuietly(conn, stmt, null);
        }
        if (ret.isEmpty()) {
            return null;
        }
        return ret.get(0).id;
    }

    @Override
    public void registerId(Long nodeID, String fileName) {
        Connection conn = null;
        PreparedStatement stmt = null;
        try {
            conn = Database.getInstance().getConnection();
            // PATH IS NULL means the first path registered for an id is kept; later calls for the
            // same id change nothing.
            stmt = conn.prepareStatement("UPDATE CPAFILE SET PATH=? WHERE ID=? AND PATH IS NULL");

            stmt.setString(1, fileName);
            stmt.setLong(2, nodeID);
            stmt.executeUpdate();

        } catch (SQLException e) {
            log.error("Exception running SQL", e);
        } finally {
            DbUtils.closeQuietly(conn, stmt, null);
        }
    }

    @Override
    public Long getOrAddFile(Long parent, String fileName) {
        // exists already?
        CPAFile existing = findByParentAndName(parent, fileName);
        if (existing != null) {
            return existing.id;
        }
        // insertFile repeats the lookup under its lock, so when another caller on this instance
        // stored the pair first, its id comes back instead of a second row.
        Long id = insertFile(parent, fileName);
        if (id != null) {
            return id;
        }
        // insert gave no id, look it up once more
        existing = findByParentAndName(parent, fileName);
        if (existing != null) {
            return existing.id;
        }
        // Reached only when the insert and both lookups yielded nothing, for example after a
        // logged SQL error.
        return null;
    }

    /**
     * Synchronized on this FileDao, so check, insert and read-back act as one step for callers
     * that share the instance. The generated id is not taken from the statement, so the row is
     * fetched again by parent and name.
     */
    private synchronized Long insertFile(Long parent, String fileName) {
        CPAFile existing = findByParentAndName(parent, fileName);
        if (existing != null) {
            return existing.id;
        }
        CPAFile file = new CPAFile(parent, fileName);
        Connection conn = null;
        PreparedStatement stmt = null;
        try {
            conn = Database.getInstance().getConnection();
            stmt = conn.prepareStatement("INSERT INTO CPAFILE SET PARENT = ?, NAME = ?, PATH = ?");

            // setLong unboxes parentId, so the parent must be non-null here and in
            // findByParentAndName.
            stmt.setLong(1, file.parentId);
            stmt.setString(2, file.name);
            stmt.setString(3, file.path);
            stmt.executeUpdate();

            existing = findByParentAndName(parent, fileName);
            if (existing == null) {
                return null;
            }

            // The file reaches the EntityManager singleton only after the read-back found its row.
            EntityManager em = EntityManager.getInstance();

            em.registerFile(existing);
            return existing.id;
        } catch (SQLException e) {
            log.error("Exception running SQL", e);
            return null;
        } finally {
            DbUtils.closeQuietly(conn, stmt, null);
        }
    }

    private CPAFile findByParentAndName(Long parentId, String fileName) {
        List<CPAFile> ret = new ArrayList<>();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = Database.getInstance().getConnection();
            // Exact match on parent and name; if duplicates exist, the first mapped row is used.
            stmt = conn.prepareStatement("SELECT ID,NAME,PARENT,PATH FROM CPAFILE WHERE PARENT = ? AND NAME = ?");
            stmt.setLong(1, parentId);
            stmt.setString(2, fileName);
            rs = stmt.executeQuery();
            ret = rowMapper.mapRows(rs);
            DbUtils.close(conn);
        } catch (SQLException e) {
            log.error("Exception running SQL", e);
        } finally {
            DbUtils.closeQuietly(conn, stmt, rs);
        }
        if (ret.isEmpty()) {
            return null;
        }
        return ret.get(0);
    }

    @Override
    public Long getParentId(Long fileID) {
        CPAFile f = findById(fileID);
        if(f == null){
            return null;
        }
        return f.parentId;
    }

    @Override
    public int count(){
        // Reports one less than the COUNT(*) query given to the base class, so one CPAFILE row is
        // left out of the figure.
        return super.count() - 1;
    }
}
