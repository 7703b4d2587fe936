#!/usr/bin/env bash
# Starts the installed program as its native launcher would: through the Equinox launcher, with the
# settings of SIMARIScurves.ini (program arguments, and after -vmargs the VM arguments), and again each
# time the program exits with 23 (it restarts itself). Arguments are handed on (e.g. -data <folder>, a
# project file). Without a display it runs under a private Xvfb.
HERE=$(cd "$(dirname "$0")" && pwd)
LAUNCHER=$(ls "$HERE"/plugins/org.eclipse.equinox.launcher_*.jar | head -n 1)

PROGRAM_ARGS=()
VM_ARGS=()
vm=0
while IFS= read -r line || [ -n "$line" ]; do
  line=${line%$'\r'}
  if [ "$line" = -vmargs ]; then
    vm=1
  elif [ -n "$line" ] && [ $vm = 1 ]; then
    VM_ARGS+=("$line")
  elif [ -n "$line" ]; then
    PROGRAM_ARGS+=("$line")
  fi
done < "$HERE/SIMARIScurves.ini"

if [ -z "${DISPLAY:-}" ]; then
  n=90
  while [ -e /tmp/.X$n-lock ]; do n=$((n + 1)); done
  Xvfb :$n -screen 0 1280x800x24 -nolisten tcp >/dev/null 2>&1 &
  XVFB=$!
  trap 'kill $XVFB 2>/dev/null' EXIT
  export DISPLAY=:$n
  while [ ! -e /tmp/.X11-unix/X$n ] && kill -0 $XVFB 2>/dev/null; do sleep 0.1; done
fi

AGAIN=()
while :; do
  # -showsplash, as the native launcher passes it: the Equinox launcher's native part shows splash.bmp
  # (osgi.splashPath) and hands it to the product's splash handler; -nosplash among the arguments wins.
  "${JAVA:-java}" "${VM_ARGS[@]}" -jar "$LAUNCHER" -showsplash -install "$HERE" "${PROGRAM_ARGS[@]}" "${AGAIN[@]}" "$@"
  rc=$?
  [ $rc -eq 23 ] || break
  # The program restarts from inside its opening window, whose half-built state the workbench has
  # saved; the new start lays its window out afresh. The user's arguments stay last: the program opens
  # the last one as a project file.
  AGAIN=(-clearPersistedState)
done
exit $rc
