#!/bin/bash
# Starts RodDNA after the build (mvn -DskipTests install):  ./start.sh [workdir]   (default ./work)
# The program reads and writes its files in its working directory, so it runs in a folder outside
# the tracked files. The shipped files of 001_RodDNA/data are laid there only where they are
# missing: a file the program wrote (RodDNANetwork.rdn, options, properties) is never reset.
# The stand-in network server (stubs/) is started first if it is not running; its records and its
# console (the mails it prints) are in ./work-server. Port: RODDNA_RMI_PORT (default 1099).
ROOT=$(cd "$(dirname "$0")" && pwd)
WORK=${1:-$ROOT/work}
export RODDNA_RMI_PORT=${RODDNA_RMI_PORT:-1099}
CP="$ROOT/001_RodDNA/target/RodDNA-1.3.jar:$ROOT/001_RodDNA/target/lib/*"

mkdir -p "$WORK" "$ROOT/work-server"
cp -rn "$ROOT/001_RodDNA/data/." "$WORK/"

if ! (exec 3<>/dev/tcp/localhost/$RODDNA_RMI_PORT) 2>/dev/null; then
    echo "Starting the stand-in network server on localhost:$RODDNA_RMI_PORT (console: work-server/server.log)"
    (cd "$ROOT/work-server" && nohup java -cp "$ROOT/stubs/target/RodDNAStubs-1.3.jar:$CP" \
        com.dranetor.RodDNA.rmi.RodDNARMIServer >>server.log 2>&1 &)
    for i in $(seq 1 50); do
        (exec 3<>/dev/tcp/localhost/$RODDNA_RMI_PORT) 2>/dev/null && break
        sleep 0.2
    done
fi

cd "$WORK" && exec java -cp "$CP" com.dranetor.RodDNA.core.RodDNA
