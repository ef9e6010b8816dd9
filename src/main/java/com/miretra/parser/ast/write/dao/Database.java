/*
 * Holds the single H2 connection pool that the repositories borrow connections from. The first
 * initialize call creates the pool, with up to 50 connections, and rebuilds the schema by running
 * the drop, create and load scripts in that order. Later calls return the existing instance and
 * ignore their path. getInstance returns null until initialize has run.
 */
package com.miretra.parser.ast.write.dao;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.dbutils.DbUtils;
import org.apache.commons.dbutils.QueryRunner;
import org.apache.log4j.Logger;
import org.h2.jdbcx.JdbcConnectionPool;

public class Database {

  public static Logger log = Logger.getLogger(Database.class);
  private static Database instance;
  private JdbcConnectionPool pool;

  public Connection getConnection() throws SQLException {
    return this.pool.getConnection();
  }

  private Database(String dbPath) {
    this.pool = JdbcConnectionPool
        .create(dbPath, "sa", "");
    this.pool.setMaxConnections(50);

    String dbDrop = readScript("dbscripts/drop.sql");
    String dbCreate = readScript("dbscripts/create.sql");
    String dbLoad = readScript("dbscripts/load.sql");

    // A failing script is only logged, so the next one still runs.
    runScript(dbDrop);
    runScript(dbCreate);
    runScript(dbLoad);
  }

  private void runScript(String script) {
    QueryRunner runner = new QueryRunner();
    Connection connection = null;
    try {
      connection = getConnection();
      runner.execute(connection, script);
    } catch (SQLException ex) {
      log.error("Error running database script " + script, ex);
    } finally {
      DbUtils.closeQuietly(connection);
    }
  }

  private String readScript(String path) {
    StringBuffer sb = new StringBuffer();
    try {
      // Finds the script folder from where the classes were loaded. For a jar at /opt/app/tool.jar
      // the scripts sit beside it, as in /opt/app/dbscripts/create.sql; otherwise they are read
      // from build-tools inside the class directory. Any read error is logged, and the text read
      // up to that point is returned.
      String location = new File(this.getClass().getProtectionDomain().getCodeSource().getLocation().toURI()
          .getPath()).getAbsolutePath();
      location = location.contains(".jar")
          ? location.substring(0, location.lastIndexOf(File.separator) + 1)
          : location + File.separator + "build-tools" + File.separator;
      File scriptFile = new File(location + path);
      try (BufferedReader br = new BufferedReader(new FileReader(scriptFile))) {
        String s;
        while ((s = br.readLine()) != null) {
          sb.append(s + "\n");
        }
      }
    } catch (Exception ex) {
      log.error("Error reading database script " + path, ex);
    }
    return sb.toString();
  }

  public static Database getInstance() {
    return instance;
  }

  public static Database initialize(String dbPath) {
    if (instance == null) {
      instance = new Database(dbPath);
    }
    return instance;
  }
}
