/*
 * Builds one CPAEntity per result-set row, keeping SQL NULLs in the optional numeric columns as
 * null rather than 0.
 */
package com.miretra.parser.ast.write.dao.mapper;

import com.miretra.parser.ast.write.objects.CPAEntity;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EntityRowMapper implements RowMapper<CPAEntity> {

  @Override
  public List<CPAEntity> mapRows(ResultSet rs) throws SQLException {
    List<CPAEntity> result = new ArrayList<>();
    while (rs.next()) {
      CPAEntity entity = new CPAEntity();
      mapRow(rs, entity);
      result.add(entity);
    }
    return result;
  }

  private void mapRow(ResultSet rs, CPAEntity entity) throws SQLException {
    entity.setNodeID(rs.getString("NODEID"));
    // FILEID and NAMEID go through getLong, so a NULL in either becomes 0.
    entity.fileID = rs.getLong("FILEID");
    entity.nameID = rs.getLong("NAMEID");
    entity.flags = rs.getString("FLAGS");
    entity.size = readNullableLong(rs, "SIZE");
    entity.line = readNullableLong(rs, "LINE");
    entity.cycloComplexity = readNullableLong(rs, "CCX");
  }

  /**
   * Checks getObject first because getLong alone returns 0 for NULL; a NULL SIZE gives null, while
   * a stored 0 gives 0.
   */
  Long readNullableLong(ResultSet rs, String columnName) throws SQLException {
    Long result = null;
    if (rs.getObject(columnName) != null) {
      result = rs.getLong(columnName);
    }
    return result;
  }
}
