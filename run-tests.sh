#!/usr/bin/env bash
# Builds every module and runs every test. The DatabaseUpdater test needs a PostgreSQL 15 server on
# localhost:5432: this installs Debian's postgresql-15 where it is missing, starts the main cluster
# and sets the password of the postgres role (PGPASSWORD, "postgres" by default).
set -euo pipefail
cd "$(dirname "$0")"

as_root() { if [ "$(id -u)" = 0 ]; then "$@"; else sudo "$@"; fi; }
as_postgres() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else sudo -u postgres "$@"; fi; }

if [ ! -x /usr/lib/postgresql/15/bin/postgres ]; then
    as_root apt-get update
    as_root env DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql-15
fi
if ! pg_lsclusters -h | grep -q '^15 *main '; then
    as_root pg_createcluster 15 main
fi
pg_lsclusters -h | grep -q '^15 *main .* online' || as_root pg_ctlcluster 15 main start

export PGPASSWORD="${PGPASSWORD:-postgres}"
echo "ALTER ROLE postgres PASSWORD :'pw';" | as_postgres psql -q -v ON_ERROR_STOP=1 -v pw="$PGPASSWORD" -p 5432

mvn -B test
