#!/usr/bin/env bash
# The start: points the game server's host names at this machine, then runs StartScreen, which
# starts the game server stand-in and launches MenuActivity in Robolectric. Run as root (the
# stand-in listens on ports 443 and 21). Arguments are the views to tap, in order: bash
# scripts/start.sh back answerNo button1 dealButton
set -e
cd "$(dirname "$0")/.."
grep -q "www.game-server.example" /etc/hosts \
	|| echo "127.0.0.1 www.game-server.example ftp.game-server.example" >> /etc/hosts
taps=$(IFS=,; echo "$*")
mvn -B -q test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false -Dtap="$taps" | grep "Screen written"
