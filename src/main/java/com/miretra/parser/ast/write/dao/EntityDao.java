/*
 * Persists entities in CPAENTITY and links names to them through CPANAMETOENTITY, on top of the
 * counting and paged listing queries given to AbstractCPARepository. getOrCreateEntity is the main
 * path: it looks the entity up by node id, inserts it if absent and, for new entities, writes one
 * or two name links that getEntitiesByName later joins on. A per-thread map keyed by full name
 * remembers each entity that getOrCreateEntity returns, so getEntityByUniqueName can answer
 * without SQL. Each database call opens and closes its own connection and logs SQL errors instead
 * of throwing.
 */
package com.miretra.parser.ast.write.dao;

import com.miretra.parser.ast.write.dao.mapper.EntityRowMapper;
import com.miretra.parser.ast.write.objects.CPAEntity;
import com.miretra.parser.ast.write.objects.CPAName;
import com.miretra.parser.ast.write.spi.EntityManager;
import com.miretra.parser.ast.write.spi.ManagerRegistry;
import com.miretra.parser.ast.write.spi.NameManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.dbutils.DbUtils;
import org.apache.log4j.Logger;
import org.h2.jdbc.JdbcSQLIntegrityConstraintViolationException;

public class EntityDao extends AbstractCPARepository<CPAEntity> implements EntityManager {

    private final static Logger log = Logger.getLogger(EntityDao.class);
    /**
     * Static, yet reassigned by every constructor, so the most recently built EntityDao decides
     * which ThreadLocal all instances share.
     */
    private static ThreadLocal<Map<String, CPAEntity>> cache;
    private EntityRowMapper rowMapper;

    public EntityDao() {
        super("SELECT COUNT(*) from CPAENTITY",
                "SELECT NODEID,FILEID,NAMEID,FLAGS,SIZE,LINE,CCX FROM CPAENTITY ORDER BY NODEID",
                new EntityRowMapper());
        ManagerRegistry.getInstance().register("CPAEntityManager", this);
        cache = new ThreadLocal<>();

        rowMapper = new EntityRowMapper();
    }

    @Override
    public void removeEntity(CPAEntity ent) {
        Connection conn = null;
        PreparedStatement stmt = null;
        try {
            conn = Database.getInstance().getConnection();

            stmt = conn.prepareStatement("UPDATE CPAENTITY SET CCX=?, SIZE=? WHERE NODEID = ?");

            stmt.setLong(1, ent.cycloComplexity);
            if (ent.size == null) {
                stmt.setNull(2, Types.BIGINT);
            } else {
                stmt.setLong(2, ent.size);
            }
            stmt.setString(3, ent.getNodeID());

            stmt.executeUpdate();

        } catch (SQLException e) {
            log.error("Exception running SQL", e);
        } finally {
            DbUtils.closeQuietly(conn, stmt, null);
        }
    }

    @Override
    public void clear() {
        // Until this runs on a thread, cache.get() there is null, so it must come before
        // getOrCreateEntity or getEntityByUniqueName on that thread.
        cache.set(new TreeMap<String, CPAEntity>());
    }

    @Override
    public CPAEntity getOrCreateEntity(Long fileID, Long nameID, String flags, Long line, String fullName) {

        CPAEntity newItem = new CPAEntity(fileID, nameID, flags, line);
        CPAEntity ret = queryByNodeId(newItem.getNodeID());
        // An existing row wins over the given flags and line; it is cached under fullName, and no
        // name links are added for it.
        if (ret != null) {
            cache.get().put(fullName, ret);
            return ret;
        }

        insert(newItem);
        cache.get().put(fullName, newItem);

        CPAName n = ((NameManager) ManagerRegistry.getInstance().lookup("CPANameManager")).getNameById(nameID);
        String name = n.name;
        insertNameLink(name, newItem.getNodeID());

        // With flags beginning ty, a name like Foo;bar is also linked as Foo, its part before the
        // first semicolon, so getEntitiesByName finds the entity by either string.
        if (flags.startsWith("ty") && name.contains(";")) {
            insertNameLink(name.substring(0, name.indexOf(";")), newItem.getNodeID());
        }

        return newItem;
    }

    /**
     * A constraint violation is dropped silently, so the caller is not told the link was refused;
     * other SQL errors are logged.
     */
    void insertNameLink(String name, String nodeID) {

        Connection conn = null;
        PreparedStatement stmt = null;
        try {
            conn = Database.getInstance().getConnection();
            stmt = conn.prepareStatement("INSERT INTO CPANAMETOENTITY (NAME,NODEID) VALUES(?,?)");
            stmt.setString(1, name);
            stmt.setString(2, nodeID);

            stmt.executeUpdate();
        } catch (JdbcSQLIntegrityConstraintViolationException iex) {
            //ignorowana wyjątek
        } catch (SQLException e) {
            log.error("Exception running SQL", e);
        } finally {
            DbUtils.closeQuietly(conn, stmt, null);
        }
    }

    @Override
    public void registerEntity(CPAEntity entity) {
        // Does not touch the per-thread map, so an entity added here is not found by
        // getEntityByUniqueName.
        if (queryByNodeId(entity.getNodeID()) == null) {
            insert(entity);
        }
    }

    /**
     * fileID, nameID, line and cycloComplexity are unboxed by setLong and must be non-null; size
     * alone may be null and is stored as SQL NULL.
     */
    private void insert(CPAEntity entity) {
        Connection conn = null;
        PreparedStatement stmt = null;
        try {
            conn = Database.getInstance().getConnection();
            stmt = conn.prepareStatement("INSERT INTO CPAENTITY (NODEID,FILEID,NAMEID,FLAGS,SIZE,LINE,CCX)"
                    + " VALUES(?,?,?,?,?,?,?)");
            stmt.setString(1, entity.getNodeID());
            stmt.setLong(2, entity.fileID);
            stmt.setLong(3, entity.nameID);
            stmt.setString(4, entity.flags);
            if (entity.size == null) {
                stmt.setNull(5, Types.BIGINT);
            } else {
                stmt.setLong(5, entity.size);
            }
            stmt.setLong(6, entity.line);
            stmt.setLong(7, entity.cycloComplexity);
            stmt.executeUpdate();
        } catch (JdbcSQLIntegrityConstraintViolationException iex) {
            //ignorowana wyjątek
        } catch (SQLException e) {
            log.error("Exception running SQL", e);
        } finally {
            DbUtils.closeQuietly(conn, stmt, null);
        }
    }

    @Override
    public CPAEntity getEntityByNodeId(Long nodeid) {
        // Node id 7 is looked up as 7:0.
        return queryByNodeId(nodeid + ":0");
    }

    private CPAEntity queryByNodeId(String nodeid) {
        List<CPAEntity> ret = new ArrayList<>();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = Database.getInstance().getConnection();
            stmt = conn.prepareStatement("SELECT NODEID,FILEID,NAMEID,FLAGS,SIZE,LINE,CCX FROM CPAENTITY WHERE NODEID = ?");
            stmt.setString(1, nodeid);
            rs = stmt.executeQuery();
            ret = rowMapper.mapRows(rs);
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
    public List<CPAEntity> getEntitiesByName(String name) {
        List<CPAEntity> ret = new ArrayList<>();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = Database.getInstance().getConnection();
            // The inner join returns only entities with a CPANAMETOENTITY row for exactly this
            // name; the list is empty on no match or on error.
            stmt = conn.prepareStatement("SELECT t0.NODEID, t0.CCX, t0.FILEID, t0.FLAGS, t0.LINE, t0.NAMEID, t0.SIZE \n"
                    + "    FROM CPAENTITY t0 INNER JOIN CPANAMETOENTITY t1 ON t0.NODEID = t1.NODEID WHERE (t1.NAME = ?)");
            stmt.setString(1, name);
            rs = stmt.executeQuery();
            ret = rowMapper.mapRows(rs);
        } catch (SQLException e) {
            log.error("Exception running SQL", e);
        } finally {
            DbUtils.closeQuietly(conn, stmt, rs);
        }

        return ret;
    }

    @Override
    public CPAEntity getEntity(Long fileID, Long nameID) {
        return queryByNodeId(fileID + ":" + nameID);
    }

    @Override
    public CPAEntity getEntityByUniqueName(String name) {
        // Reads only the calling thread's map and gives null for anything cached on another
        // thread.
        return cache.get().get(name);
    }

}
