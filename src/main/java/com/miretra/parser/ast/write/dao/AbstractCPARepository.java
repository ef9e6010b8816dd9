/*
 * Gives table-backed repositories a shared count and paging implementation: a subclass passes its
 * count SQL, its select SQL and a row mapper. Each call borrows a connection from the Database
 * singleton, runs the query and closes everything before returning. Database.initialize must have
 * run first, or getInstance returns null. The select SQL should carry an ORDER BY, because OFFSET
 * paging over unordered rows can repeat or skip rows between pages.
 */
package com.miretra.parser.ast.write.dao;

import com.miretra.parser.ast.write.dao.mapper.RowMapper;
import com.miretra.parser.ast.write.spi.PagedManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.DbUtils;
import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.ScalarHandler;
import org.apache.log4j.Logger;

public abstract class AbstractCPARepository<T> implements PagedManager<T> {

  private static Logger log = Logger.getLogger(PagedManager.class);
  private String countQuery;
  private String selectQuery;
  private RowMapper<T> rowMapper;

  public AbstractCPARepository(String countQuery, String selectQuery, RowMapper<T> rowMapper) {
    this.countQuery = countQuery;
    this.selectQuery = selectQuery;
    this.rowMapper = rowMapper;
  }

  @Override
  public int count() {
    // Stays 0 when the query throws, so a failed count reads as an empty table; the long is
    // narrowed to int on return.
    Long result = (long) 0;
    Connection connection = null;
    try {
      ScalarHandler<Long> h = new ScalarHandler<>();
      QueryRunner run = new QueryRunner();
      connection = Database.getInstance().getConnection();
      result = run.query(connection, this.countQuery, h);
    } catch (SQLException ex) {
      log.error("Exception running SQL", ex);
    } finally {
      DbUtils.closeQuietly(connection);
    }
    return result.intValue();
  }

  /**
   * page is the zero-based page number and pageSize the page size. On failure an empty list is
   * returned.
   */
  @Override
  public List<T> getPage(int page, int pageSize) {
    Connection connection = null;
    Statement stmt = null;
    ResultSet rs = null;
    List<T> result = new ArrayList<>();
    try {
      connection = Database.getInstance().getConnection();
      stmt = connection.createStatement(
          ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_READ_ONLY);
      rs = stmt.executeQuery(paginate(selectQuery, page, pageSize));
      result = rowMapper.mapRows(rs);
    } catch (SQLException ex) {
      ex.printStackTrace();
    } finally {
      DbUtils.closeQuietly(connection, stmt, rs);
    }

    return result;
  }

  /**
   * Appends the OFFSET/FETCH clause to the raw query; page 2 with pageSize 1000 yields OFFSET 2000
   * ROWS FETCH NEXT 1000 ROWS ONLY.
   */
  private String paginate(String query, int page, int pageSize) {
    return query + " OFFSET " + page * pageSize + " ROWS FETCH NEXT " + pageSize + " ROWS ONLY";
  }
}
