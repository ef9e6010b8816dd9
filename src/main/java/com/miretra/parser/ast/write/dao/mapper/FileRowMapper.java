/*
 * Maps each file row to a CPAFile with its ID, name, parent ID and path, in result-set order.
 */
package com.miretra.parser.ast.write.dao.mapper;

import com.miretra.parser.ast.write.objects.CPAFile;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FileRowMapper implements RowMapper<CPAFile> {

  @Override
  public List<CPAFile> mapRows(ResultSet rs) throws SQLException {
    List<CPAFile> result = new ArrayList<>();
    while (rs.next()) {
      CPAFile entity = new CPAFile();
      mapRow(rs, entity);
      result.add(entity);
    }
    return result;
  }

  private void mapRow(ResultSet rs, CPAFile entity) throws SQLException {
    entity.id = rs.getLong("ID");
    entity.name = rs.getString("NAME");
    // A NULL parent comes back as 0 from getLong, the same ID that FileManager starts its path
    // walks from.
    entity.parentId = rs.getLong("PARENT");
    entity.path = rs.getString("PATH");
  }
}
