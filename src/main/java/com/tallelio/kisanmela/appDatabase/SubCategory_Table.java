/*
 * Maps the SubCategory model to the SubCategory table through DBFlow's ModelAdapter, providing the
 * SQL strings, parameter binding and row loading. Rows are keyed by a text id supplied by the
 * model, so both insert bindings include id and nothing is autoincremented. catId is a plain TEXT
 * column; the creation query sets no foreign key on it. Each bind method follows the column order
 * of the matching query string. isDownloaded is kept as 1 or 0.
 */
package com.tallelio.kisanmela.appDatabase;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class SubCategory_Table extends ModelAdapter<SubCategory> {

  public static final Property<String> id = new Property<String>(SubCategory.class, "id");

  public static final Property<String> catId = new Property<String>(SubCategory.class, "catId");

  public static final Property<String> title = new Property<String>(SubCategory.class, "title");

  public static final Property<String> description = new Property<String>(SubCategory.class, "description");

  public static final Property<String> url = new Property<String>(SubCategory.class, "url");

  public static final Property<String> iconBase64 = new Property<String>(SubCategory.class, "iconBase64");

  public static final Property<String> iconName = new Property<String>(SubCategory.class, "iconName");

  public static final Property<Boolean> isDownloaded = new Property<Boolean>(SubCategory.class, "isDownloaded");

  /**
   * Same column order as getCreationQuery; getAllColumnProperties returns this array itself.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, catId, title, description, url, iconBase64, iconName, isDownloaded};

  public SubCategory_Table(DatabaseDefinition definition) {
    super(definition);
  }

  @Override
  public final Class<SubCategory> getModelClass() {
    return SubCategory.class;
  }

  @Override
  public final SubCategory newInstance() {
    return new SubCategory();
  }

  @Override
  public final Property getProperty(String name) {
    // The name is brought to backtick-quoted form so the case labels match bare or quoted names
    // alike; any other name throws.
    String complexPropertyRemoved = QueryBuilder.quoteIfNeeded(name);
    switch (complexPropertyRemoved) {
      case "`id`":
        return id;
      case "`catId`":
        return catId;
      case "`title`":
        return title;
      case "`description`":
        return description;
      case "`url`":
        return url;
      case "`iconBase64`":
        return iconBase64;
      case "`iconName`":
        return SubCategory_Table.iconName;
      case "`isDownloaded`":
        return isDownloaded;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getTableName() {
    return "`SubCategory`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }


  @Override
  public final void bindToInsertValues(ContentValues values, SubCategory model) {
    // id is included because the table does not generate it; keys use the same backtick quoting as
    // the SQL strings.
    values.put("`id`", model.id);
    values.put("`catId`", model.catId);
    values.put("`title`", model.title);
    values.put("`description`", model.description);
    values.put("`url`", model.url);
    values.put("`iconBase64`", model.iconBase64);
    values.put("`iconName`", model.iconName);
    // Boolean stored as 1 or 0 for the INTEGER column.
    values.put("`isDownloaded`", model.isDownloaded ? 1 : 0);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SubCategory model,
      int start) {
    // Eight slots from 1 + start; with start 0 they match the eight placeholders of
    // getCompiledStatementQuery, id first.
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.catId);
    statement.bindStringOrNull(3 + start, model.title);
    statement.bindStringOrNull(4 + start, model.description);
    statement.bindStringOrNull(5 + start, model.url);
    statement.bindStringOrNull(6 + start, model.iconBase64);
    statement.bindStringOrNull(7 + start, model.iconName);
    statement.bindLong(8 + start, model.isDownloaded ? 1L : 0L);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SubCategory model) {
    // Slots 1 to 8 fill SET in column order and slot 9 fills WHERE id=?, both from model.id, so
    // the key stays the same.
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.catId);
    statement.bindStringOrNull(3, model.title);
    statement.bindStringOrNull(4, model.description);
    statement.bindStringOrNull(5, model.url);
    statement.bindStringOrNull(6, model.iconBase64);
    statement.bindStringOrNull(7, model.iconName);
    statement.bindLong(8, model.isDownloaded ? 1L : 0L);
    statement.bindStringOrNull(9, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SubCategory model) {
    statement.bindStringOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SubCategory model) {
    model.id = cursor.getStringOrDefault("id");
    model.catId = cursor.getStringOrDefault("catId");
    model.title = cursor.getStringOrDefault("title");
    model.description = cursor.getStringOrDefault("description");
    model.url = cursor.getStringOrDefault("url");
    model.iconBase64 = cursor.getStringOrDefault("iconBase64");
    model.iconName = cursor.getStringOrDefault("iconName");
    // An absent column (index -1) or a SQL NULL gives false.
    int index_isDownloaded = cursor.getColumnIndex("isDownloaded");
    if (index_isDownloaded != -1 && !cursor.isNull(index_isDownloaded)) {
      model.isDownloaded = cursor.getBoolean(index_isDownloaded);
    } else {
      model.isDownloaded = false;
    }
  }

  @Override
  public final boolean exists(SubCategory model, DatabaseWrapper wrapper) {
    // No key check comes first, so each call runs a count query on the id clause.
    return SQLite.selectCountOf()
    .from(SubCategory.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SubCategory model) {
    OperatorGroup clause = OperatorGroup.clause();
    // id alone is the key, so this single equality identifies the row.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // PRIMARY KEY on id rejects a second plain insert with an id already stored.
    return "CREATE TABLE IF NOT EXISTS `SubCategory`(`id` TEXT, `catId` TEXT, `title` TEXT, `description` TEXT, `url` TEXT, `iconBase64` TEXT, `iconName` TEXT, `isDownloaded` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `SubCategory`(`id`,`catId`,`title`,`description`,`url`,`iconBase64`,`iconName`,`isDownloaded`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Nine placeholders: eight SET values, then the id in WHERE.
    return "UPDATE `SubCategory` SET `id`=?,`catId`=?,`title`=?,`description`=?,`url`=?,`iconBase64`=?,`iconName`=?,`isDownloaded`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `SubCategory` WHERE `id`=?";
  }
}
