#!/usr/bin/env bash
# Start test: runs the installed program (start.sh) on a fresh workspace, waits until its window has
# come up (start.sh starts it again after the restart of a first start) with the project file given on
# the command line, closes it through File > Exit and expects exit code 0. Uses DISPLAY, or a private
# Xvfb; needs xdotool.
# Argument: the install folder (default: this module's target/install).
INSTALL=$(cd "${1:-$(dirname "$0")/../../target/install}" && pwd)
WORK=$(mktemp -d)
if [ -z "${DISPLAY:-}" ]; then
  n=80
  while [ -e /tmp/.X$n-lock ]; do n=$((n + 1)); done
  Xvfb :$n -screen 0 1280x800x24 -nolisten tcp >/dev/null 2>&1 &
  XVFB=$!
  trap 'kill $XVFB 2>/dev/null' EXIT
  export DISPLAY=:$n
  while [ ! -e /tmp/.X11-unix/X$n ]; do sleep 0.1; done
fi

fail() {
  echo "start test failed: $1"
  cat "$WORK/console.txt" "$WORK/data/.metadata/.log" 2>/dev/null | tail -n 60
  pkill -P $PID
  kill $PID 2>/dev/null
  exit 1
}

# the splash: a window of the size of splash.bmp (455x295) while the program starts
splash() {
  for w in $(xdotool search --onlyvisible --name '' 2>/dev/null); do
    xdotool getwindowgeometry "$w" 2>/dev/null | grep -q 'Geometry: 455x295' && echo "$w"
  done
}

# a project file given on the command line (the last argument), which must open also after the restart
mkdir "$WORK/scu"
printf '<com.siemens.simaris.curves.ui.model.ObjectListDTO version="3.0"><mProject><mName>Plant</mName><mUser>user</mUser><mCreated>2026-01-05 10:00:00.0 UTC</mCreated><mChanged>2026-01-05 10:00:00.0 UTC</mChanged><mCountry>DE</mCountry><mLanguage>en</mLanguage></mProject><objectItems class="linked-list"/></com.siemens.simaris.curves.ui.model.ObjectListDTO>' >"$WORK/scu/ResourceContents"
(cd "$WORK/scu" && jar cMf ../plant.scu ResourceContents)
"$INSTALL/start.sh" -data "$WORK/data" -consoleLog "$WORK/plant.scu" >"$WORK/console.txt" 2>&1 &
PID=$!
for _ in $(seq 1 180); do
  [ -n "${SPLASH:-}" ] || SPLASH=$(splash)
  WINDOW=$(xdotool search --onlyvisible --name '^Curves' 2>/dev/null | head -n 1)
  [ -n "$WINDOW" ] && break
  kill -0 $PID 2>/dev/null || break
  sleep 1
done
[ -n "$WINDOW" ] || fail "no workbench window"
sleep 5
WIDTH=$(xdotool getwindowgeometry --shell "$WINDOW" | sed -n 's/^WIDTH=//p')
[ "${WIDTH:-0}" -ge 400 ] || fail "the window came up without its views (width $WIDTH)"
[ -n "${SPLASH:-}" ] || fail "no splash during the start"
[ -z "$(splash)" ] || fail "the splash stayed open after the window came up"
# the first start asks once whether to update automatically (AutoUpdateDialog): OK
for _ in $(seq 1 60); do
  DIALOG=$(xdotool search --onlyvisible --name '^Automatic updates' 2>/dev/null | head -n 1)
  [ -n "$DIALOG" ] && break
  sleep 1
done
[ -n "$DIALOG" ] && xdotool windowfocus --sync "$DIALOG" key Return && sleep 1
xdotool search --onlyvisible --name '^Curves - plant\.scu' >/dev/null || fail "the project file given on the command line did not open"
# (the project opens the Curves page, whose diagram holds the keys: the File menu is clicked)
xdotool mousemove --window "$WINDOW" 19 12 click 1
sleep 1
xdotool key Up Return
for _ in $(seq 1 60); do
  kill -0 $PID 2>/dev/null || break
  sleep 1
done
kill -0 $PID 2>/dev/null && fail "still running after File > Exit"
wait $PID
rc=$?
[ $rc -eq 0 ] || fail "exit code $rc"
rm -rf "$WORK"
echo "start test passed: the workbench window came up with the given project and closed with exit code 0"
