/*
 * Maps the Category model to the Category table through DBFlow's ModelAdapter, supplying SQL
 * strings, parameter binding and row loading. The key is a text id that the model carries itself
 * rather than one SQLite generates. Because of that, both insert bindings write id and there is no
 * autoincrement handling. The bind methods must list fields in the same order as the column lists
 * in getCompiledStatementQuery and getUpdateStatementQuery. isDownloaded is stored as 1 or 0.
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

public final class Category_Table extends ModelAdapter<Category> {

  public static final Property<String> id = new Property<String>(Category.class, "id");

  public static final Property<String> name = new Property<String>(Category.class, "name");

  public static final Property<String> description = new Property<String>(Category.class, "description");

  public static final Property<String> imageUrl = new Property<String>(Category.class, "imageUrl");

  public static final Property<String> imageName = new Property<String>(Category.class, "imageName");

  public static final Property<String> imageBase64 = new Property<String>(Category.class, "imageBase64");

  public static final Property<Boolean> isDownloaded = new Property<Boolean>(Category.class, "isDownloaded");

  /**
   * Same column order as getCreationQuery; getAllColumnProperties returns this array itself, not a
   * copy.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, name, description, imageUrl, imageName, imageBase64, isDownloaded};

  public Category_Table(DatabaseDefinition definition) {
    super(definition);
  }

  @Override
  public final Class<Category> getModelClass() {
    return Category.class;
  }

  @Override
  public final Category newInstance() {
    return new Category();
  }

  @Override
  public final Property getProperty(String name) {
    // The name is brought to backtick-quoted form before matching, so quoted and bare column names
    // give the same Property; unknown names throw.
    String complexPropertyRemoved = QueryBuilder.quoteIfNeeded(name);
    switch (complexPropertyRemoved) {
      case "`id`":
        return id;
      case "`name`":
        // Qualified with the class name because the parameter called name hides the static column
        // field here.
        return Category_Table.name;
      case "`description`":
        return description;
      case "`imageUrl`":
        return imageUrl;
      case "`imageName`":
        return imageName;
      case "`imageBase64`":
        return imageBase64;
      case "`isDownloaded`":
        return isDownloaded;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getTableName() {
    return "`Category`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }


  @Override
  public final void bindToInsertValues(ContentValues values, Category model) {
    // id is written too because the table does not generate its key; the keys carry the same
    // backtick quoting as the SQL strings.
    values.put("`id`", model.id);
    values.put("`name`", model.name);
    values.put("`description`", model.description);
    values.put("`imageUrl`", model.imageUrl);
    values.put("`imageName`", model.imageName);
    values.put("`imageBase64`", model.imageBase64);
    // Stored as 1 or 0 in the INTEGER column and turned back with getBoolean on load.
    values.put("`isDownloaded`", model.isDownloaded ? 1 : 0);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Category model,
      int start) {
    // Seven slots starting at 1 + start; with start 0 they line up with the seven placeholders of
    // getCompiledStatementQuery in column order.
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.name);
    statement.bindStringOrNull(3 + start, model.description);
    statement.bindStringOrNull(4 + start, model.imageUrl);
    statement.bindStringOrNull(5 + start, model.imageName);
    statement.bindStringOrNull(6 + start, model.imageBase64);
    statement.bindLong(7 + start, model.isDownloaded ? 1L : 0L);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Category model) {
    // Slots 1 to 7 fill SET in column order and slot 8 fills WHERE id=?, both from the same
    // model.id, so this update cannot change a row's key.
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.name);
    statement.bindStringOrNull(3, model.description);
    statement.bindStringOrNull(4, model.imageUrl);
    statement.bindStringOrNull(5, model.imageName);
    statement.bindStringOrNull(6, model.imageBase64);
    statement.bindLong(7, model.isDownloaded ? 1L : 0L);
    statement.bindStringOrNull(8, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Category model) {
    statement.bindStringOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Category model) {
    model.id = cursor.getStringOrDefault("id");
    model.name = cursor.getStringOrDefault("name");
    model.description = cursor.getStringOrDefault("description");
    model.imageUrl = cursor.getStringOrDefault("imageUrl");
    model.imageName = cursor.getStringOrDefault("imageName");
    model.imageBase64 = cursor.getStringOrDefault("imageBase64");
    // A column missing from the cursor (index -1) or holding SQL NULL gives false.
    int index_isDownloaded = cursor.getColumnIndex("isDownloaded");
    if (index_isDownloaded != -1 && !cursor.isNull(index_isDownloaded)) {
      model.isDownloaded = cursor.getBoolean(index_isDownloaded);
    } else {
      model.isDownloaded = false;
    }
  }

  @Override
  public final boolean exists(Category model, DatabaseWrapper wrapper) {
    // With no autoincrement key there is no id check first: each call runs a count query on the id
    // clause.
    return SQLite.selectCountOf()
    .from(Category.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Category model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // PRIMARY KEY on id makes a second plain insert with an id already present fail as a
    // constraint conflict.
    return "CREATE TABLE IF NOT EXISTS `Category`(`id` TEXT, `name` TEXT, `description` TEXT, `imageUrl` TEXT, `imageName` TEXT, `imageBase64` TEXT, `isDownloaded` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Category`(`id`,`name`,`description`,`imageUrl`,`imageName`,`imageBase64`,`isDownloaded`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eight placeholders: seven SET values, then the id used in WHERE.
    return "UPDATE `Category` SET `id`=?,`name`=?,`description`=?,`imageUrl`=?,`imageName`=?,`imageBase64`=?,`isDownloaded`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // One placeholder, filled with model.id by bindToDeleteStatement.
    return "DELETE FROM `Category` WHERE `id`=?";
  }
}
