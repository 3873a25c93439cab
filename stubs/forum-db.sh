#!/usr/bin/env bash
# Starts the forum's database for the plugin: MariaDB on 127.0.0.1:3306, root/password, database SMF
# with the stand-in member table. Does nothing when the server already answers.
set -eu
sql() { mariadb -h127.0.0.1 -P3306 -uroot -ppassword "$@"; }
sql -e 'SELECT 1 FROM SMF.smf_members LIMIT 1' >/dev/null 2>&1 && exit 0
command -v mariadbd >/dev/null || { apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null; }
data=/tmp/forum-db
if [ ! -d "$data/mysql" ]; then
    mkdir -p "$data"
    mariadb-install-db --user=root --datadir="$data" >/dev/null
fi
nohup mariadbd --user=root --datadir="$data" --bind-address=127.0.0.1 --port=3306 \
    --socket="$data/mariadb.sock" >"$data/server.log" 2>&1 &
for i in $(seq 60); do mariadb-admin -h127.0.0.1 -P3306 ping >/dev/null 2>&1 && break; sleep 0.5; done
mariadb -uroot --socket="$data/mariadb.sock" -e "ALTER USER root@localhost IDENTIFIED BY 'password'" 2>/dev/null || true
sql -e 'CREATE DATABASE IF NOT EXISTS SMF'
sql SMF < "$(dirname "$0")/smf_members.sql"
