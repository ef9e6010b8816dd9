/*
 * Stores and looks up names in the CPANAME table, one row per name with a database-assigned ID.
 * The constructor registers the repository under CPANameManager, so it must exist before
 * EntityManager or NameManager instances are created, because those look it up. getOrAddName is
 * the write path: it queries first, inserts under a lock if the name is absent, and then reads the
 * row back to learn its ID.
 */
package com.miretra.parser.ast.write.dao;

import com.miretra.parser.ast.write.dao.mapper.NameRowMapper;
import com.miretra.parser.ast.write.objects.CPAName;
import com.miretra.parser.ast.write.spi.ManagerRegistry;
import com.miretra.parser.ast.write.spi.NameManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.DbUtils;
import org.apache.log4j.Logger;

public class NameRepository extends AbstractCPARepository<CPAName> implements NameManager {

  private static Logger log = Logger.getLogger(NameRepository.class);
  private NameRowMapper mapper;

  public NameRepository() {
    super("SELECT COUNT(*) from CPANAME", "SELECT * FROM CPANAME ORDER BY ID", new NameRowMapper());
    ManagerRegistry.getInstance().register("CPANameManager", this);
    mapper = new NameRowMapper();
  }

  @Override
  public CPAName getOrAddName(String name) {
    // Unlocked fast path for names that are already stored.
    CPAName result = this.queryByName(name);
    if (result != null) {
      return result;
    }
    result = insertName(name);
    // insertName returns null after a successful insert, so the row is read back here to get its
    // generated ID; if the insert failed, this read also yields null.
    return result != null ? result : this.queryByName(name);
  }

  /**
   * Synchronized and rechecking, so two threads using this repository to add the same name cannot
   * both insert it.
   */
  private synchronized CPAName insertName(String name) {
    CPAName result = this.queryByName(name);
    if (result != null) {
      return result;
    }
    Connection conn = null;
    PreparedStatement st = null;
    try {
      CPAName entity = new CPAName(name);
      conn = Database.getInstance().getConnection();

      st = conn.prepareStatement("INSERT INTO CPANAME (NAME) VALUES(?)");
      st.setString(1, entity.name);
      st.executeUpdate();
    } catch (SQLException ex) {
      log.error("Exception running SQL", ex);
    } finally {
      DbUtils.closeQuietly(conn, st, null);
    }
    return null;
  }

  private CPAName queryByName(String name) {
    List<CPAName> result = new ArrayList<>();
    Connection conn = null;
    PreparedStatement st = null;
    ResultSet rs = null;
    try {
      conn = Database.getInstance().getConnection();
      st = conn.prepareStatement("SELECT * FROM CPANAME WHERE NAME = ?");
      st.setString(1, name);
      rs = st.executeQuery();
      result = mapper.mapRows(rs);
    } catch (SQLException ex) {
      log.error("Exception running SQL", ex);
    } finally {
      DbUtils.closeQuietly(conn, st, rs);
    }

    // Only the first matching row is used; no match or a SQL error gives null.
    return result.isEmpty() ? null : result.get(0);
  }

  @Override
  public CPAName getNameById(Long id) {
    List<CPAName> result = new ArrayList<>();
    Connection conn = null;
    PreparedStatement st = null;
    ResultSet rs = null;
    try {
      conn = Database.getInstance().getConnection();
      st = conn.prepareStatement("SELECT * FROM CPANAME WHERE ID = ?");
      st.setLong(1, id);
      rs = st.executeQuery();
      result = mapper.mapRows(rs);
    } catch (SQLException ex) {
      log.error("Exception running SQL", ex);
    } finally {
      DbUtils.closeQuietly(conn, st, rs);
    }

    return result.isEmpty() ? null : result.get(0);
  }

  @Override
  public CPAName findName(String name) {
    return queryByName(name);
  }

  @Override
  public int count() {
    // Reports one fewer than the number of CPANAME rows, so a table of 5 rows counts as 4.
    return super.count() - 1;
  }
}
