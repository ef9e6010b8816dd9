/*
 * Stores dependencies in the CPADEPENDENCY table and reads them back, registering itself in
 * ManagerRegistry as CPADependencyManager when constructed. Each method opens its own connection
 * from Database, runs one statement and closes everything in finally. SQL errors are logged and
 * turned into an empty or default result instead of being thrown. Rows are keyed by NODEID, which
 * getDependency builds from the source and target ids joined by a colon.
 */
package com.miretra.parser.ast.write.dao;

import com.miretra.parser.ast.write.dao.mapper.DependencyRowMapper;
import com.miretra.parser.ast.write.objects.CPADependency;
import com.miretra.parser.ast.write.spi.DependencyManager;
import com.miretra.parser.ast.write.spi.ManagerRegistry;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.DbUtils;
import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.ScalarHandler;
import org.apache.log4j.Logger;
import org.h2.jdbc.JdbcSQLIntegrityConstraintViolationException;

public class DependencyDao implements DependencyManager {

    private final static Logger log = Logger.getLogger(DependencyDao.class);
    private DependencyRowMapper rowMapper;

    public DependencyDao() {
        // Constructing an instance is enough to make it the registry's CPADependencyManager.
        ManagerRegistry.getInstance().register("CPADependencyManager", this);
        rowMapper = new DependencyRowMapper();
    }

    @Override
    public void addDependency(CPADependency dep) {
        Connection conn = null;
        PreparedStatement stmt = null;
        try {
            conn = Database.getInstance().getConnection();
            stmt = conn.prepareStatement("INSERT INTO CPADEPENDENCY (NODEID,FROMNODEID,TOFILEID,TONODEID,FLAGS,LINES) "
                    + "VALUES(?,?,?,?,?,?)");

            stmt.setString(1, dep.nodeID);
            stmt.setString(2, dep.getFromNodeID());
            stmt.setLong(3, dep.toFileID);
            stmt.setString(4, dep.toNodeID);
            stmt.setString(5, dep.flags);
            stmt.setString(6, dep.lineString);

            // A constraint violation is dropped without logging, so the caller cannot tell whether
            // the row was written; other SQL errors are logged.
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
    public int getChangeCount() {
        Long ret = 0L;
        Connection conn = null;
        QueryRunner run = new QueryRunner();
        try {
            ScalarHandler h = new ScalarHandler();
            conn = Database.getInstance().getConnection();
            // Counts every dependency row in the table. If the query fails, ret keeps its initial
            // 0 and that is returned.
            ret = (Long) run.query(conn, "SELECT COUNT(*) from CPADEPENDENCY", h);
        } catch (SQLException e) {
            log.error("Exception running SQL", e);
        } finally {
            DbUtils.closeQuietly(conn);
        }
        return ret.intValue();
    }

    @Override
    public List<CPADependency> getDependencies(String nodeID) {
        List<CPADependency> ret = new ArrayList<CPADependency>();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = Database.getInstance().getConnection();
            stmt = conn.prepareStatement("SELECT NODEID,FROMNODEID,TOFILEID,TONODEID,FLAGS,LINES FROM CPADEPENDENCY "
                    + "WHERE FROMNODEID = ? ORDER BY NODEID");

            stmt.setString(1, nodeID);
            rs = stmt.executeQuery();

            // The finally block still closes the connection, statement and result set before the
            // caller gets this list. On error the empty list below is returned, so a failure looks
            // the same as a node with no dependencies.
            return rowMapper.mapRows(rs);
        } catch (SQLException e) {
            log.error("Exception running SQL", e);
        } finally {
            DbUtils.closeQuietly(conn, stmt, rs);
        }
        return ret;
    }

    @Override
    public void removeDependency(CPADependency dep) {
        Connection conn = null;
        PreparedStatement stmt = null;
        try {
            conn = Database.getInstance().getConnection();
            stmt = conn.prepareStatement("UPDATE CPADEPENDENCY SET LINES=?, FLAGS=? WHERE NODEID = ?");

            stmt.setString(1, dep.lineString);
            stmt.setString(2, dep.flags);
            stmt.setString(3, dep.nodeID);
            stmt.executeUpdate();

        } catch (SQLException e) {
            log.error("Exception running SQL", e);
        } finally {
            DbUtils.closeQuietly(conn, stmt, null);
        }
    }

    @Override
    public CPADependency getDependency(String src, String trg) {
        // For src a and trg b the lookup key is a:b.
        return findByNodeId(src + ":" + trg);
    }

    public CPADependency findByNodeId(String classID) {
        List<CPADependency> ret = new ArrayList<CPADependency>();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = Database.getInstance().getConnection();
            stmt = conn.prepareStatement("SELECT NODEID,FROMNODEID,TOFILEID,TONODEID,FLAGS,LINES FROM CPADEPENDENCY "
                    + "WHERE NODEID = ?");

            stmt.setString(1, classID);
            rs = stmt.executeQuery();
            ret = rowMapper.mapRows(rs);
        } catch (SQLException e) {
            log.error("Exception running SQL", e);
        } finally {
            DbUtils.closeQuietly(conn, stmt, rs);
        }
        // Null both when no row matches and when the query failed; if several rows matched, the
        // first mapped one is returned.
        if (ret.isEmpty()) {
            return null;
        }
        return ret.get(0);
    }

}
