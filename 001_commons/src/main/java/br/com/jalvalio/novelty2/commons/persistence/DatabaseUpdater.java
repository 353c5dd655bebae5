/*
 * Brings a PostgreSQL database up to its latest schema version, as described by a
 * DatabaseUpdaterInfo. If the database is missing, it is created from the info's scripts. Then the
 * stored version is read, and each next version's script runs in its own transaction until no
 * script comes back. The master and database connections open lazily and are shared by every step.
 * They close after each step only when the info asks, and are reopened on demand.
 */
package br.com.jalvalio.novelty2.commons.persistence;

import br.com.jalvalio.novelty2.commons.exception.NoveltyException;
import br.com.jalvalio.novelty2.commons.utility.TextUtil;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DatabaseUpdater
{

	public DatabaseUpdater(DatabaseUpdaterInfo databaseUpdaterInfo)
	{
		this.databaseUpdaterInfo = databaseUpdaterInfo;
	}

	/**
	 * Any failure is logged and wrapped in a NoveltyException whose message appends the cause's
	 * message. Both connections are then closed, whatever closeConnectionAfterEachExecute says.
	 */
	public void prepareDatabase() throws Exception
	{
		try
		{
			if (!existsDatabase())
			{
				createDatabase();
			}
			updateDatabase();
		}
		catch (Exception exception)
		{
			LOGGER.log(Level.WARNING, exception.getMessage(), exception);
			throw new NoveltyException(exception, "Falha atualizando ou criando o banco de dados");
		}
		finally
		{
			closeConnections(true);
		}
	}

	/**
	 * With validation off, this reports true without querying, so createDatabase never runs.
	 * Otherwise, a count above zero of pg_database rows named getDatabaseName means the database
	 * exists.
	 */
	private boolean existsDatabase() throws Exception
	{
		if (!databaseUpdaterInfo.isValidateDatabaseExists())
		{
			return true;
		}
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try
		{
			preparedStatement = getMasterConnection().prepareStatement("SELECT count(*) FROM pg_database where datname = ?");
			preparedStatement.setString(1, databaseUpdaterInfo.getDatabaseName());
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next())
			{
				Long totalReg = resultSet.getLong(1);
				if (totalReg > 0)
				{
					return true;
				}
			}
		}
		finally
		{
			if (resultSet != null && !resultSet.isClosed())
			{
				resultSet.close();
			}
			if (preparedStatement != null && !preparedStatement.isClosed())
			{
				preparedStatement.close();
			}
			closeConnections(false);
		}
		return false;
	}

	/**
	 * Every step calls this with false in its finally block. With the option off, connections stay
	 * open and are reused by the next step.
	 */
	private void closeConnections(boolean forceClose) throws SQLException
	{
		// With forceClose true both connections are always closed; otherwise they are closed only
		// when closeConnectionAfterEachExecute is true.
		if (!forceClose && !databaseUpdaterInfo.closeConnectionAfterEachExecute())
		{
			return;
		}
		if (masterConnection != null && !masterConnection.isClosed())
		{
			masterConnection.close();
		}
		if (connection != null && !connection.isClosed())
		{
			connection.close();
		}
	}

	/**
	 * The create script runs on the master connection first. Only after that is the database
	 * connection opened to run the initial structure.
	 */
	private void createDatabase() throws Exception
	{
		Statement statement = null;
		try
		{
			String sql = databaseUpdaterInfo.getCreateDatabaseSQL();
			statement = getMasterConnection().createStatement();
			statement.execute(sql);

			// Closed here because the variable is reassigned next, and the finally block can close
			// only the last statement.
			statement.close();

			sql = databaseUpdaterInfo.getInitialStructureSQL();
			statement = getConnection().createStatement();
			statement.execute(sql);
		}
		finally
		{
			if (statement != null && !statement.isClosed())
			{
				statement.close();
			}
			closeConnections(false);
		}
	}

	/**
	 * Example: a stored version of 3 asks nextVersion(3). If that gives 4 and version 4 has a
	 * script, updateVersion(4) runs it and returns 4, and the loop goes on. A null from
	 * getVersionStructureSQL ends the loop; a null stored version skips it.
	 */
	private void updateDatabase() throws Exception
	{
		BigDecimal databaseVersion = getDatabaseVersion();
		while (databaseVersion != null)
		{
			BigDecimal versionToUpdate = databaseUpdaterInfo.nextVersion(databaseVersion);
			databaseVersion = updateVersion(versionToUpdate);
		}
	}

	private BigDecimal updateVersion(BigDecimal versionToUpdate) throws Exception
	{
		String sql = databaseUpdaterInfo.getVersionStructureSQL(versionToUpdate);
		if (Objects.isNull(sql))
		{
			return null;
		}
		// Reached only by the first version that has a script. So validateBeforeExecute runs at
		// most once per instance, and never when the database is already current.
		if (firstUpdate)
		{
			firstUpdate = false;
			databaseUpdaterInfo.validateBeforeExecute();
		}
		sql = prepareSQLStructure(versionToUpdate, sql);
		Statement statement = null;

		// The caller's auto-commit mode is saved and restored in finally, after the version is
		// committed or rolled back.
		boolean autoCommit = getConnection().getAutoCommit();
		try
		{
			getConnection().setAutoCommit(false);
			DatabaseUpdaterVersionEvent versionEvent = getVersionEventObj(versionToUpdate);
			if (versionEvent != null)
			{
				versionEvent.beforeExecuteUpdate(getConnection());
			}
			if (databaseUpdaterInfo instanceof DatabaseUpdaterSQLController)
			{
				// Blank commands from the split are skipped. With commit after each command,
				// commands already committed stay applied if a later one fails, because rollback
				// reaches back only to the last commit.
				String[] sqls = ((DatabaseUpdaterSQLController) databaseUpdaterInfo).createSQLsList(sql);
				for (String sqlExec : sqls)
				{
					if (!TextUtil.isEmpty(sqlExec))
					{
						statement = getConnection().createStatement();
						statement.execute(sqlExec);
						statement.close();
						if (((DatabaseUpdaterSQLController) databaseUpdaterInfo).isCommitAfterEachCommand())
						{
							getConnection().commit();
						}
					}
				}
			}
			else
			{
				statement = getConnection().createStatement();
				statement.execute(sql);
				statement.close();
			}
			if (versionEvent != null)
			{
				versionEvent.afterExecuteUpdate(connection);
			}
			getConnection().commit();
		}
		catch (Exception exception)
		{
			// A failing rollback is ignored, so the update error itself is the one logged and
			// rethrown, naming the version through formatVersion.
			try
			{
				getConnection().rollback();
			}
			catch (Exception e)
			{
				// Se der erro no rollback deixa sem fazer nada.
			}
			LOGGER.log(Level.WARNING, exception.getMessage(), exception);
			throw new NoveltyException(exception, "Falha atualizando a vers\u00e3o " + databaseUpdaterInfo.formatVersion(versionToUpdate) + " do banco de dados");
		}
		finally
		{
			getConnection().setAutoCommit(autoCommit);
			if (statement != null && !statement.isClosed())
			{
				statement.close();
			}
			closeConnections(false);
		}
		return versionToUpdate;
	}

	/**
	 * Any failure to locate the class, including a null name, means no event for this version.
	 * Failures while creating the instance reach the caller, which rolls the version back.
	 */
	private DatabaseUpdaterVersionEvent getVersionEventObj(BigDecimal versionToUpdate) throws InstantiationException, IllegalAccessException
	{
		Class<DatabaseUpdaterVersionEvent> versionEventClass = null;
		try
		{
			// Nesta parte, se a classe não existir, deixa o objeto null
			// para não executar nenhum evento
			versionEventClass = (Class<DatabaseUpdaterVersionEvent>) Class.forName(databaseUpdaterInfo.getVersionEventClassName(versionToUpdate));
		}
		catch (Exception e)
		{
			// Não conseguiu localizar a classe, não faz nada (fica sem executar
			// o evento)
		}
		DatabaseUpdaterVersionEvent versionEvent = null;
		if (versionEventClass != null)
		{
			versionEvent = versionEventClass.newInstance();
		}
		return versionEvent;
	}

	/**
	 * The statement recording the version goes before the script. Example: with a non-empty
	 * script, a marker lacking a trailing semicolon is trimmed and gets a semicolon and two CRLF
	 * breaks before the script. An empty script leaves the marker untouched. A SQL controller may
	 * reformat the marker.
	 */
	private String prepareSQLStructure(BigDecimal versionToUpdate, String sql)
	{
		String updateVersionSQL = databaseUpdaterInfo.getUpdateVersionSQL(versionToUpdate);
		if (!TextUtil.isEmpty(sql))
		{
			updateVersionSQL = updateVersionSQL.trim();
			if (updateVersionSQL.charAt(updateVersionSQL.length() - 1) != ';')
			{
				updateVersionSQL = updateVersionSQL + ";";
			}
			updateVersionSQL = updateVersionSQL + "\r\n\r\n";
		}
		if (databaseUpdaterInfo instanceof DatabaseUpdaterSQLController)
		{
			updateVersionSQL = ((DatabaseUpdaterSQLController) databaseUpdaterInfo).formatSQLToAddScript(updateVersionSQL);
		}
		return updateVersionSQL + sql;
	}

	/**
	 * Only the first column of the first row is read and passed through prepareDatadaseVersion. An
	 * empty result falls back to getInitialVersion.
	 */
	private BigDecimal getDatabaseVersion() throws Exception
	{
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try
		{
			preparedStatement = getConnection().prepareStatement(databaseUpdaterInfo.getDatabaseVersionSQL());
			resultSet = preparedStatement.executeQuery();
			if (resultSet.next())
			{
				return databaseUpdaterInfo.prepareDatadaseVersion(resultSet.getBigDecimal(1));
			}
			return databaseUpdaterInfo.getInitialVersion();
		}
		finally
		{
			if (resultSet != null && !resultSet.isClosed())
			{
				resultSet.close();
			}
			if (preparedStatement != null && !preparedStatement.isClosed())
			{
				preparedStatement.close();
			}
			closeConnections(false);
		}
	}

	private Connection getMasterConnection() throws Exception
	{
		if (masterConnection == null || masterConnection.isClosed())
		{
			masterConnection = databaseUpdaterInfo.createMasterConnection();
		}
		return masterConnection;
	}

	private Connection getConnection() throws Exception
	{
		if (connection == null || connection.isClosed())
		{
			connection = databaseUpdaterInfo.createConnection();
		}
		return connection;
	}

	private DatabaseUpdaterInfo databaseUpdaterInfo;

	private Connection masterConnection;
	private Connection connection;
	private boolean firstUpdate = true;

	private static final Logger LOGGER = Logger.getLogger(DatabaseUpdater.class.getName());
}
