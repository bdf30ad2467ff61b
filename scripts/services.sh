#!/usr/bin/env bash
# Starts (or stops) the program's services on this machine: MariaDB on 127.0.0.1:3307 and an FTP
# server (pyftpdlib) on 127.0.0.1:2121. Installs them with apt-get when missing. The database lives in
# .run/ under the project (override with NFGL_RUN); the FTP server serves /tmp/nfgl-ftp, the rootPath
# of ftp.properties. Usage: scripts/services.sh start|stop
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
run=${NFGL_RUN:-$root/.run}
mkdir -p "$run"
sock=$run/mysql.sock

install() {
  if ! command -v mariadbd >/dev/null || ! /usr/bin/python3 -c 'import pyftpdlib' 2>/dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server mariadb-client python3-pyftpdlib >/dev/null
  fi
}

start_db() {
  if mariadb-admin -h127.0.0.1 -P3307 ping >/dev/null 2>&1; then return; fi
  if [ ! -d "$run/mysql/mysql" ]; then
    mariadb-install-db --user=root --datadir="$run/mysql" --auth-root-authentication-method=socket \
      --lower-case-table-names=1 >"$run/mysql-install.log" 2>&1
  fi
  mariadbd --user=root --datadir="$run/mysql" --socket="$sock" --port=3307 --bind-address=127.0.0.1 \
    --pid-file="$run/mysql.pid" --lower-case-table-names=1 --character-set-server=utf8mb4 \
    --collation-server=utf8mb4_general_ci --log-error="$run/mysql.err" >/dev/null 2>&1 &
  for _ in $(seq 60); do
    mariadb-admin --socket="$sock" -uroot ping >/dev/null 2>&1 && break
    sleep 1
  done
  mariadb --socket="$sock" -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS nfgl CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'nfgl'@'localhost' IDENTIFIED BY 'nfgl';
CREATE USER IF NOT EXISTS 'nfgl'@'127.0.0.1' IDENTIFIED BY 'nfgl';
GRANT ALL PRIVILEGES ON *.* TO 'nfgl'@'localhost';
GRANT ALL PRIVILEGES ON *.* TO 'nfgl'@'127.0.0.1';
SQL
}

start_ftp() {
  if (exec 3<>/dev/tcp/127.0.0.1/2121) 2>/dev/null; then return; fi
  mkdir -p /tmp/nfgl-ftp
  nohup /usr/bin/python3 -m pyftpdlib -i 127.0.0.1 -p 2121 -w -d /tmp/nfgl-ftp -u nfgl -P nfgl \
    >"$run/ftp.log" 2>&1 &
  echo $! >"$run/ftp.pid"
  for _ in $(seq 20); do
    (exec 3<>/dev/tcp/127.0.0.1/2121) 2>/dev/null && return
    sleep 0.5
  done
}

case "${1:-start}" in
  start) install; start_db; start_ftp; echo "services up: MariaDB 127.0.0.1:3307, FTP 127.0.0.1:2121" ;;
  stop)
    [ -f "$run/ftp.pid" ] && kill "$(cat "$run/ftp.pid")" 2>/dev/null || true
    mariadb-admin --socket="$sock" -uroot shutdown 2>/dev/null || true ;;
  *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
