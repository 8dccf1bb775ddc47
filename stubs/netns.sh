#!/usr/bin/env bash
# Stand-in for the scales' network, for the broadcast discovery jobs (the sync engine's
# DiscoverNodesCallable, the importer's DiscoverScales/FindScales). These broadcast to port 8888
# on the subnet broadcast address of every non-loopback IPv4 interface that is up, so they may
# only run inside this network namespace: its one such interface is scale0 (10.88.0.1/24,
# broadcast 10.88.0.255), one end of a veth pair whose other end, scale1, is in the same
# namespace. Nothing leaves the namespace. The scale stand-ins run in it too, bound to their own
# loopback address and to 10.88.0.255 (option --broadcast), and answer from their own address,
# which the discovery takes as the scale's IP. The PostgreSQL servers of the root namespace
# (main 127.0.0.1, devices 127.0.0.2/.3 of db/setup.sh) and MariaDB are relayed in, on the same
# addresses and ports, through their Unix sockets (socat).
#   stubs/netns.sh up      make the namespace and start the relays
#   stubs/netns.sh down    stop the relays and delete the namespace
#   ip netns exec scalenet <command>    runs a stand-in or a program inside it
set -euo pipefail

NS=scalenet
RUN=/run/$NS

relay() { # address port unix-socket
    setsid ip netns exec $NS socat TCP-LISTEN:$2,bind=$1,reuseaddr,fork UNIX-CONNECT:$3 \
        >>"$RUN/relay.log" 2>&1 </dev/null &
    echo $! >>"$RUN/relay.pids"
}

case "${1:-}" in
up)
    command -v socat >/dev/null || apt-get install -y -qq socat >/dev/null
    mkdir -p $RUN
    if ! ip netns list | grep -qw $NS; then
        ip netns add $NS
        ip -n $NS link set lo up
        ip -n $NS link add scale0 type veth peer name scale1
        ip -n $NS addr add 10.88.0.1/24 brd + dev scale0
        ip -n $NS link set scale0 up
        ip -n $NS link set scale1 up
    elif [ -f $RUN/relay.pids ] && xargs kill -0 <$RUN/relay.pids 2>/dev/null; then
        echo "$NS is already up"
        exit 0
    fi
    # (re)start the relays: they end with the process group that started them otherwise
    [ -f $RUN/relay.pids ] && xargs kill <$RUN/relay.pids 2>/dev/null || true
    rm -f $RUN/relay.pids
    relay 127.0.0.1 5432 /var/run/postgresql/.s.PGSQL.5432
    for dir in /var/lib/postgresql/devices/*/; do
        [ -S "$dir/socket/.s.PGSQL.5432" ] && relay "$(basename "$dir")" 5432 "$dir/socket/.s.PGSQL.5432"
    done
    [ -S /run/mysqld/mysqld.sock ] && relay 127.0.0.1 3306 /run/mysqld/mysqld.sock
    if ss -ltn | grep -q '127.0.0.1:3050\|\*:3050\|0.0.0.0:3050'; then
        # Firebird has no Unix socket: its port is first made one in this namespace
        setsid socat UNIX-LISTEN:$RUN/firebird.sock,unlink-early,fork TCP:127.0.0.1:3050 \
            >>"$RUN/relay.log" 2>&1 </dev/null &
        echo $! >>"$RUN/relay.pids"
        relay 127.0.0.1 3050 $RUN/firebird.sock
    fi
    echo "$NS is up: run programs with 'ip netns exec $NS …'"
    ;;
down)
    if [ -f $RUN/relay.pids ]; then
        while read -r pid; do kill "$pid" 2>/dev/null || true; done <$RUN/relay.pids
    fi
    rm -rf $RUN
    ip netns del $NS 2>/dev/null || true
    ;;
*)
    echo "usage: $0 up|down" >&2
    exit 2
    ;;
esac
