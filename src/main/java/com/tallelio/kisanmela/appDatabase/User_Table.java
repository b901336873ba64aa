/*
 * Maps User objects to and from the SQLite table `User` for the DBFlow library, which calls these
 * overrides when it creates the table or inserts, updates, deletes or loads rows. Nine string
 * columns are kept in one fixed order, id through firstName, and the same order is used by
 * ALL_COLUMN_PROPERTIES, the insert SQL and the positional binds, so a column change has to be
 * made in all of them together. The id column is the primary key and is the only value used to
 * find a row for update, delete and exists.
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

public final class User_Table extends ModelAdapter<User> {
  /**
   * Primary Key
   */
  public static final Property<String> id = new Property<String>(User.class, "id");

  /**
   * Each Property names one column of this table and builds typed conditions such as eq or in for
   * SQLite queries.
   */
  public static final Property<String> displayName = new Property<String>(User.class, "displayName");

  public static final Property<String> provider = new Property<String>(User.class, "provider");

  public static final Property<String> username = new Property<String>(User.class, "username");

  public static final Property<String> phoneNumber = new Property<String>(User.class, "phoneNumber");

  public static final Property<String> profileImageURL = new Property<String>(User.class, "profileImageURL");

  public static final Property<String> email = new Property<String>(User.class, "email");

  public static final Property<String> lastName = new Property<String>(User.class, "lastName");

  public static final Property<String> firstName = new Property<String>(User.class, "firstName");

  /**
   * Listed in the same order as the columns in getCompiledStatementQuery and getCreationQuery.
   */
  public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, displayName, provider, username, phoneNumber, profileImageURL, email, lastName, firstName};

  public User_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<User> getModelClass() {
    return User.class;
  }

  @Override
  public final User newInstance() {
    return new User();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both id and `id` reach the same case; a
    // column name of any other table falls to the exception.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`" : {
        return id;
      }
      case "`displayName`" : {
        return displayName;
      }
      case "`provider`" : {
        return provider;
      }
      case "`username`" : {
        return username;
      }
      case "`phoneNumber`" : {
        return phoneNumber;
      }
      case "`profileImageURL`" : {
        return profileImageURL;
      }
      case "`email`" : {
        return email;
      }
      case "`lastName`" : {
        return lastName;
      }
      case "`firstName`" : {
        return firstName;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, User model) {
    // Keys are backticked column names; a null field is stored as SQL NULL.
    contentValues.put("`id`", model.id);
    contentValues.put("`displayName`", model.displayName);
    contentValues.put("`provider`", model.provider);
    contentValues.put("`username`", model.username);
    contentValues.put("`phoneNumber`", model.phoneNumber);
    contentValues.put("`profileImageURL`", model.profileImageURL);
    contentValues.put("`email`", model.email);
    contentValues.put("`lastName`", model.lastName);
    contentValues.put("`firstName`", model.firstName);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, User model, int start) {
    // Bind slots are 1-based and shifted by start, so with start 0 id goes to slot 1 and firstName
    // to slot 9, matching the nine ? of getCompiledStatementQuery in order.
    statement.bindStringOrNull(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.displayName);
    statement.bindStringOrNull(3 + start, model.provider);
    statement.bindStringOrNull(4 + start, model.username);
    statement.bindStringOrNull(5 + start, model.phoneNumber);
    statement.bindStringOrNull(6 + start, model.profileImageURL);
    statement.bindStringOrNull(7 + start, model.email);
    statement.bindStringOrNull(8 + start, model.lastName);
    statement.bindStringOrNull(9 + start, model.firstName);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, User model) {
    // Slots 1 to 9 fill the SET list of getUpdateStatementQuery in column order.
    statement.bindStringOrNull(1, model.id);
    statement.bindStringOrNull(2, model.displayName);
    statement.bindStringOrNull(3, model.provider);
    statement.bindStringOrNull(4, model.username);
    statement.bindStringOrNull(5, model.phoneNumber);
    statement.bindStringOrNull(6, model.profileImageURL);
    statement.bindStringOrNull(7, model.email);
    statement.bindStringOrNull(8, model.lastName);
    statement.bindStringOrNull(9, model.firstName);
    // Slot 10 is the WHERE `id`=? placeholder and takes the same id as slot 1, so the row is found
    // by the id the model holds now.
    statement.bindStringOrNull(10, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, User model) {
    // The only placeholder in getDeleteStatementQuery.
    statement.bindStringOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, User model) {
    // Reads each column by name, so the cursor's column order does not matter; a missing or NULL
    // column gives the default value instead of failing.
    model.id = cursor.getStringOrDefault("id");
    model.displayName = cursor.getStringOrDefault("displayName");
    model.provider = cursor.getStringOrDefault("provider");
    model.username = cursor.getStringOrDefault("username");
    model.phoneNumber = cursor.getStringOrDefault("phoneNumber");
    model.profileImageURL = cursor.getStringOrDefault("profileImageURL");
    model.email = cursor.getStringOrDefault("email");
    model.lastName = cursor.getStringOrDefault("lastName");
    model.firstName = cursor.getStringOrDefault("firstName");
  }

  @Override
  public final boolean exists(User model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals model.id; hasData is true when that count is above zero.
    return SQLite.selectCountOf()
    .from(User.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(User model) {
    // A single equality on id, since id is the whole primary key.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `User`(`id`,`displayName`,`provider`,`username`,`phoneNumber`,`profileImageURL`,`email`,`lastName`,`firstName`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op when the table already exists; every column is TEXT to
    // match the String fields.
    return "CREATE TABLE IF NOT EXISTS `User`(`id` TEXT, `displayName` TEXT, `provider` TEXT, `username` TEXT, `phoneNumber` TEXT, `profileImageURL` TEXT, `email` TEXT, `lastName` TEXT, `firstName` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `User` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`User`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `User` SET `id`=?,`displayName`=?,`provider`=?,`username`=?,`phoneNumber`=?,`profileImageURL`=?,`email`=?,`lastName`=?,`firstName`=? WHERE `id`=?";
  }
}
