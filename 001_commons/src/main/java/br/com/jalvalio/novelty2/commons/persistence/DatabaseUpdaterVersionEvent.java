/*
 * Hooks called around one version's script, both running before that version's final commit.
 */
package br.com.jalvalio.novelty2.commons.persistence;

import java.sql.Connection;

public interface DatabaseUpdaterVersionEvent
{
	void beforeExecuteUpdate(Connection connection) throws Exception;

	void afterExecuteUpdate(Connection connection) throws Exception;

}
