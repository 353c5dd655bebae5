/*
 * Supplies what DatabaseUpdater needs: server and database connections, scripts for creating,
 * versioning and reading the version, version stepping and formatting, and option flags. Returning
 * null from getVersionStructureSQL ends the update loop. An unloadable event class name means no
 * event runs.
 */
package br.com.jalvalio.novelty2.commons.persistence;

import java.math.BigDecimal;
import java.sql.Connection;

public interface DatabaseUpdaterInfo
{

	Connection createConnection() throws Exception;

	Connection createMasterConnection() throws Exception;

	String getDatabaseName();

	String getDatabaseVersionSQL();

	String getCreateDatabaseSQL();

	String getInitialStructureSQL() throws Exception;

	String getVersionStructureSQL(BigDecimal versionToUpdate) throws Exception;

	String getUpdateVersionSQL(BigDecimal versionToUpdate);

	String formatVersion(BigDecimal version);

	String getVersionEventClassName(BigDecimal version);
	
	boolean isValidateDatabaseExists();

	boolean closeConnectionAfterEachExecute();

	void validateBeforeExecute() throws Exception;

	BigDecimal nextVersion(BigDecimal version);

	BigDecimal getInitialVersion();

	BigDecimal prepareDatadaseVersion(BigDecimal databaseVersion);
}
