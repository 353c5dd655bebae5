/*
 * Runs DatabaseUpdater against a live PostgreSQL server with a fresh database per test, checking
 * that it creates the database, applies each versioned script once and in order, records the
 * version, fires version events and stops at a failing version. Info and SplitInfo supply the
 * scripts and settings and count the calls made back into them, EVENTS collects what the event
 * class sees, and count and recorded read results over their own connections.
 */
package br.com.jalvalio.novelty2.commons.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.jalvalio.novelty2.commons.exception.NoveltyException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the updater against the PostgreSQL server that the README's test command starts. Host,
 * port, user and password come from the system properties pg.host, pg.port, pg.user and
 * pg.password, or the variables PGHOST, PGPORT, PGUSER and PGPASSWORD.
 */
public class DatabaseUpdaterTest {

	/**
	 * Static because the updater builds Version2Event from its class name, so the event cannot
	 * reach this test instance; clearEvents empties it before each test.
	 */
	static final List<String> EVENTS = new ArrayList<String>();

	/**
	 * JUnit makes a new instance per test method, so each test gets its own database name.
	 */
	private final String database = "novelty_updater_test_" + System.nanoTime();

	/**
	 * A system property wins, then the environment variable, then the given default.
	 */
	private static String setting(String property, String variable, String value) {
		String r = System.getProperty(property, System.getenv(variable));
		return r == null ? value : r;
	}

	static Connection connect(String database) throws SQLException {
		return DriverManager.getConnection("jdbc:postgresql://" + setting("pg.host", "PGHOST", "localhost") + ":"
				+ setting("pg.port", "PGPORT", "5432") + "/" + database, setting("pg.user", "PGUSER", "postgres"),
				setting("pg.password", "PGPASSWORD", "postgres"));
	}

	/** Found by name for version 2; it sees the script's work inside the version's transaction. */
	public static class Version2Event implements DatabaseUpdaterVersionEvent {
		@Override
		public void beforeExecuteUpdate(Connection connection) {
			EVENTS.add("before 2");
		}

		@Override
		public void afterExecuteUpdate(Connection connection) throws Exception {
			// The test expects 2 here, the rows that version 2's script inserts.
			EVENTS.add("after 2: " + count(connection, "SELECT count(*) FROM item"));
		}
	}

	/** The caller's part: connections, the scripts and version 1 as the start. */
	class Info implements DatabaseUpdaterInfo {
		final Map<Integer, String> scripts = new HashMap<Integer, String>();
		boolean closeEach;
		/**
		 * Counts createConnection calls so tests can see whether the updater reopens a connection
		 * per execution.
		 */
		int connections;
		int validations;

		@Override
		public Connection createConnection() throws Exception {
			connections++;
			return connect(database);
		}

		@Override
		public Connection createMasterConnection() throws Exception {
			return connect("postgres");
		}

		@Override
		public String getDatabaseName() {
			return database;
		}

		@Override
		public String getDatabaseVersionSQL() {
			return "SELECT version FROM db_version";
		}

		@Override
		public String getCreateDatabaseSQL() {
			return "CREATE DATABASE " + database;
		}

		@Override
		public String getInitialStructureSQL() {
			return "CREATE TABLE db_version (version numeric NOT NULL); INSERT INTO db_version VALUES (1)";
		}

		@Override
		public String getVersionStructureSQL(BigDecimal versionToUpdate) {
			// Versions with no script give null; the tests expect a run to end at the last version
			// that has one.
			return scripts.get(versionToUpdate.intValueExact());
		}

		@Override
		public String getUpdateVersionSQL(BigDecimal versionToUpdate) {
			// Increments instead of writing versionToUpdate, which holds only while versions are
			// applied one step at a time from nextVersion.
			return "UPDATE db_version SET version = version + 1";
		}

		@Override
		public String formatVersion(BigDecimal version) {
			return version.toPlainString();
		}

		@Override
		public String getVersionEventClassName(BigDecimal version) {
			// Version 2 gives DatabaseUpdaterTest$Version2Event; no nested class is declared for
			// the other versions, and the tests expect events for version 2 only.
			return DatabaseUpdaterTest.class.getName() + "$Version" + version + "Event";
		}

		@Override
		public boolean isValidateDatabaseExists() {
			return true;
		}

		@Override
		public boolean closeConnectionAfterEachExecute() {
			return closeEach;
		}

		@Override
		public void validateBeforeExecute() {
			validations++;
		}

		@Override
		public BigDecimal nextVersion(BigDecimal version) {
			return version.add(BigDecimal.ONE);
		}

		@Override
		public BigDecimal getInitialVersion() {
			return BigDecimal.ONE;
		}

		@Override
		public BigDecimal prepareDatadaseVersion(BigDecimal databaseVersion) {
			return databaseVersion;
		}

	}

	/** Splits each script on the lines holding GO, which PostgreSQL itself would reject. */
	class SplitInfo extends Info implements DatabaseUpdaterSQLController {
		@Override
		public String formatSQLToAddScript(String sql) {
			return sql + "GO\n";
		}

		@Override
		public String[] createSQLsList(String sql) {
			// The multiline flag anchors ^ and $ at each line, so only lines that are exactly GO
			// split, and the pieces keep their surrounding newlines.
			return sql.split("(?m)^GO$");
		}

		@Override
		public boolean isCommitAfterEachCommand() {
			return false;
		}
	}

	/**
	 * Binds parameters from index 1 and returns the first column of the first row; each query used
	 * here returns one row.
	 */
	static long count(Connection connection, String sql, Object... parameters) throws SQLException {
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < parameters.length; i++) {
				statement.setObject(i + 1, parameters[i]);
			}
			try (ResultSet resultSet = statement.executeQuery()) {
				resultSet.next();
				return resultSet.getLong(1);
			}
		}
	}

	private long recorded(String sql) throws SQLException {
		try (Connection connection = connect(database)) {
			return count(connection, sql);
		}
	}

	/** Scripts for versions 2 up to lastVersion; version 2 has three statements. */
	private Info info(int lastVersion, boolean split) {
		// With split the statements are divided by GO lines for SplitInfo; otherwise the script
		// stays one string joined by semicolons.
		String separator = split ? "\nGO\n" : ";\n";
		String[] scripts = { "CREATE TABLE item (id int)" + separator + "INSERT INTO item VALUES (1)" + separator + "INSERT INTO item VALUES (2)",
				"ALTER TABLE item ADD name text", "CREATE TABLE other (id int)" };
		Info info = split ? new SplitInfo() : new Info();
		for (int version = 2; version <= lastVersion; version++) {
			info.scripts.put(version, scripts[version - 2]);
		}
		return info;
	}

	@Before
	public void clearEvents() {
		EVENTS.clear();
	}

	@After
	public void dropDatabase() throws SQLException {
		try (Connection connection = connect("postgres"); Statement statement = connection.createStatement()) {
			// IF EXISTS covers a test that dropped the database already, and FORCE drops it even
			// while sessions are still connected.
			statement.execute("DROP DATABASE IF EXISTS " + database + " WITH (FORCE)");
		}
	}

	@Test
	public void createsTheDatabaseAndAppliesEachVersionInOrder() throws Exception {
		Info info = info(3, true);
		new DatabaseUpdater(info).prepareDatabase();

		try (Connection connection = connect("postgres")) {
			assertEquals(1, count(connection, "SELECT count(*) FROM pg_database WHERE datname = ?", database));
		}
		assertEquals(3, recorded("SELECT version FROM db_version"));
		assertEquals(2, recorded("SELECT count(*) FROM item WHERE name IS NULL"));
		assertEquals(Arrays.asList("before 2", "after 2: 2"), EVENTS);
		assertEquals(1, info.validations);

		// A second run from version 3 applies only script 4: the item count stays 2 and no new
		// event is recorded, so version 2 is not run again.
		new DatabaseUpdater(info(4, true)).prepareDatabase();

		assertEquals(4, recorded("SELECT version FROM db_version"));
		assertEquals(0, recorded("SELECT count(*) FROM other"));
		assertEquals(2, recorded("SELECT count(*) FROM item"));
		assertEquals(2, EVENTS.size());
	}

	@Test
	public void failingScriptKeepsThePreviousVersion() throws Exception {
		Info info = info(2, true);
		info.scripts.put(3, "CREATE TABLE broken (");
		try {
			new DatabaseUpdater(info).prepareDatabase();
			fail();
		} catch (NoveltyException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Falha atualizando a vers\u00e3o 3 do banco de dados"));
		}
		// Version 2 stays recorded, so each version is kept once applied, before the next one
		// fails.
		assertEquals(2, recorded("SELECT version FROM db_version"));
	}

	@Test
	public void closeConnectionAfterEachExecute() throws Exception {
		Info closing = info(3, true);
		closing.closeEach = true;
		new DatabaseUpdater(closing).prepareDatabase();
		assertEquals(4, closing.connections);
		// Dropped here so the second run starts from no database under the same name.
		dropDatabase();

		Info keeping = info(3, false);
		new DatabaseUpdater(keeping).prepareDatabase();
		// Kept open across executions, one connection serves the whole run, against four when each
		// execution closes it.
		assertEquals(1, keeping.connections);
		assertEquals(3, recorded("SELECT version FROM db_version"));
		assertEquals(2, recorded("SELECT count(*) FROM item"));
	}
}
