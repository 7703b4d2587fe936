#!/usr/bin/env bash
# Update test: the update jobs on copies of the installed program (target/install), against update
# repositories of newer builds that it publishes as the README shows, with the assembly's p2 publisher
# (target/p2tools): the bundle com.siemens.simaris.design.update.tools and the feature and product get
# a higher version.
#  1. repository helper: add two repositories, list, disable one, enable it, remove one, remove all;
#  2. offline update: the newer bundle lands and the profile advances; a missing repository gives the
#     code's error (logged) and exit code (0), and no temporary repository stays registered;
#  3. in the started program: the first start asks once and keeps the answer; Help > Check for Updates
#     finds none; Help > Install Newest Version opens the download page; with a newer repository
#     registered the check finds, installs and restarts (exit 23); the preference page stores the
#     choice, and the next start then updates by itself.
# Uses DISPLAY, or a private Xvfb; needs xdotool. Argument: the module's target folder (default: this one).
TARGET=$(cd "${1:-$(dirname "$0")/../../target}" && pwd)
MODULE=$(dirname "$TARGET")
WORK=$(mktemp -d)
if [ -z "${DISPLAY:-}" ]; then
  n=70
  while [ -e /tmp/.X$n-lock ]; do n=$((n + 1)); done
  Xvfb :$n -screen 0 1280x800x24 -nolisten tcp >/dev/null 2>&1 &
  XVFB=$!
  trap 'kill $XVFB 2>/dev/null' EXIT
  export DISPLAY=:$n
  while [ ! -e /tmp/.X11-unix/X$n ]; do sleep 0.1; done
fi

fail() {
  echo "update test failed: $1"
  cat "$WORK/console.txt" "$WORK/data/.metadata/.log" 2>/dev/null | tail -n 60
  # start.sh runs java through the recording script
  if [ -n "${PID:-}" ]; then
    for child in $(pgrep -P $PID); do
      pkill -P $child
    done
    pkill -P $PID
    kill $PID 2>/dev/null
  fi
  exit 1
}

# --- a newer build as an update repository: $1 version, $2 repository folder
LAUNCHER=$(ls "$TARGET"/source/plugins/org.eclipse.equinox.launcher-*.jar)
p2() {
  java -Dosgi.framework="file:$(ls "$TARGET"/p2tools/plugins/org.eclipse.osgi-[0-9]*.jar)" -jar "$LAUNCHER" \
    -install "$TARGET/p2tools" -configuration "$TARGET/p2tools/configuration" -nosplash -consoleLog "$@" >>"$WORK/p2.txt" 2>&1
}
publish() {
  local source=$WORK/source-$1 bundle
  mkdir -p "$source/plugins" "$WORK/x-$1"
  cp -r "$TARGET/source/features" "$source/"
  ln -s "$TARGET"/source/plugins/*.jar "$source/plugins/"
  bundle=$(ls "$TARGET"/source/plugins/com.siemens.simaris.design.update.tools-*.jar)
  rm "$source/plugins/$(basename "$bundle")"
  (cd "$WORK/x-$1" && jar xf "$bundle" && sed -i "s/^Bundle-Version: .*/Bundle-Version: $1/" META-INF/MANIFEST.MF &&
    jar cfm "$source/plugins/tools-$1.jar" META-INF/MANIFEST.MF -C . .)
  java "$MODULE/src/main/build/FeatureXml.java" "$source/plugins" "$source/features/com.siemens.simaris.curves.feature/feature.xml" \
    com.siemens.simaris.curves.feature "$1" Curves
  sed "/<product \|<feature /s/ version=\"[^\"]*\"/ version=\"$1\"/" "$TARGET/curves.product" >"$source/curves.product"
  cp "$TARGET/p2.inf" "$source/"
  p2 -application org.eclipse.equinox.p2.publisher.FeaturesAndBundlesPublisher -source "$source" \
    -metadataRepository "file:$2" -artifactRepository "file:$2" -publishArtifacts -compress || fail "publishing $1"
  p2 -application org.eclipse.equinox.p2.publisher.ProductPublisher -productFile "$source/curves.product" \
    -metadataRepository "file:$2" -artifactRepository "file:$2" -flavor tooling -configs "gtk.linux.$(uname -m)" -append -compress ||
    fail "publishing the product $1"
}
publish 1.0.1 "$WORK/repo-1.0.1"
publish 1.0.2 "$WORK/repo-1.0.2"

# the installed version of the tools bundle and of the product in the newest profile
installed() {
  local profile
  profile=$(ls "$1"/p2/org.eclipse.equinox.p2.engine/profileRegistry/SimarisCurves.profile/*.profile.gz | tail -n 1)
  grep -o "^com.siemens.simaris.design.update.tools,[^,]*" "$1/configuration/org.eclipse.equinox.simpleconfigurator/bundles.info"
  zcat "$profile" | grep -o "unit id='com.siemens.simaris.curves.product' version='[^']*'"
}
# a headless application of an installed program: $1 install, then its arguments
app() {
  "$1/start.sh" -data "$WORK/headless" -consoleLog "${@:2}" 2>"$WORK/stderr.txt"
}

# --- 1. repository helper
cp -a "$TARGET/install" "$WORK/helper"
A=file:$WORK/repoA
B=file:$WORK/repoB
HELPER="-application com.siemens.simaris.update.p2.tools.repositoryHelper"
listed() {
  grep -P '^\t' <<<"$1" | tr -d '\t' | sort -u | tr '\n' ' '
}
out=$(app "$WORK/helper" $HELPER -add $A -add $B)
grep -q "^Added $A" <<<"$out" && grep -q "^Added $B" <<<"$out" || fail "-add: $out"
out=$(app "$WORK/helper" $HELPER -list -disable $A)
[ "$(listed "$out")" = "$A $B " ] || fail "-list after -add: $out"
grep -q "^Disabled $A" <<<"$out" || fail "-disable: $out"
out=$(app "$WORK/helper" $HELPER -list -enable $A)
[ "$(listed "$out")" = "$B " ] || fail "-list after -disable: $out"
grep -q "^Enabled $A" <<<"$out" || fail "-enable: $out"
out=$(app "$WORK/helper" $HELPER -list -remove $A)
[ "$(listed "$out")" = "$A $B " ] || fail "-list after -enable: $out"
grep -q "^Removed $A" <<<"$out" || fail "-remove: $out"
out=$(app "$WORK/helper" $HELPER -list -removeAll)
[ "$(listed "$out")" = "$B " ] || fail "-list after -remove: $out"
grep -q "^Removed $B" <<<"$out" || fail "-removeAll: $out"
out=$(app "$WORK/helper" $HELPER -list)
[ -z "$(listed "$out")" ] || fail "-list after -removeAll: $out"
echo "repository helper: added two, listed, disabled, enabled, removed one, removed all"

# --- 2. offline update
cp -a "$TARGET/install" "$WORK/offline"
OFFLINE="-application com.siemens.simaris.update.p2.core.offlineUpdate"
app "$WORK/offline" $OFFLINE -repo "file:$WORK/repo-1.0.1" >"$WORK/offline.txt" || fail "offline update: exit code $?"
[ "$(installed "$WORK/offline")" = "com.siemens.simaris.design.update.tools,1.0.1
unit id='com.siemens.simaris.curves.product' version='1.0.1'" ] || fail "offline update: $(installed "$WORK/offline")"
[ -f "$WORK"/offline/plugins/com.siemens.simaris.design.update.tools_1.0.1.jar ] || fail "offline update: no new bundle jar"
PROFILES=$(ls "$WORK"/offline/p2/org.eclipse.equinox.p2.engine/profileRegistry/SimarisCurves.profile)
(cd "$WORK/repo-1.0.2" && jar cMf ../repo-1.0.2.zip .)
app "$WORK/offline" $OFFLINE -repo "jar:file:$WORK/repo-1.0.2.zip!/" -repo "file:$WORK/missing" >"$WORK/offline.txt"
rc=$?
[ $rc -eq 0 ] || fail "offline update from a missing repository: exit code $rc"
grep -q "No repository found at file:$WORK/missing" "$WORK/offline.txt" || fail "offline update: no error for a missing repository"
[ "$(ls "$WORK"/offline/p2/org.eclipse.equinox.p2.engine/profileRegistry/SimarisCurves.profile)" = "$PROFILES" ] ||
  fail "offline update from a missing repository changed the profile"
[ -z "$(listed "$(app "$WORK/offline" $HELPER -list)")" ] || fail "offline update left its temporary repositories registered"
echo "offline update: 1.0.0 -> 1.0.1; a missing repository is reported, exit code 0, none stays registered"

# --- 3. the started program
cp -a "$TARGET/install" "$WORK/program"
# java as start.sh runs it, recording each start and exit code
cat >"$WORK/java" <<EOF
#!/bin/sh
echo start >>"$WORK/runs"
java "\$@"
rc=\$?
echo \$rc >>"$WORK/runs"
exit \$rc
EOF
# the system's handler of web pages, which records the page it is given
mkdir -p "$WORK/home/.config" "$WORK/home/.local/share/applications"
printf '#!/bin/sh\necho "$1" >>"%s/opened.txt"\n' "$WORK" >"$WORK/opener"
chmod +x "$WORK/java" "$WORK/opener"
printf '[Desktop Entry]\nType=Application\nName=Opener\nExec=%s %%u\nMimeType=text/html;\n' "$WORK/opener" \
  >"$WORK/home/.local/share/applications/opener.desktop"
printf '[Default Applications]\ntext/html=opener.desktop\n' >"$WORK/home/.config/mimeapps.list"

# a window whose name matches $1, within $2 seconds
window() {
  for _ in $(seq 1 "$2"); do
    W=$(xdotool search --onlyvisible --name "$1" 2>/dev/null | head -n 1)
    [ -n "$W" ] && echo "$W" && return 0
    sleep 1
  done
  return 1
}
# starts the program and waits for its window to stay (it may restart itself once first)
start() {
  HOME=$WORK/home XDG_CONFIG_HOME=$WORK/home/.config XDG_DATA_HOME=$WORK/home/.local/share JAVA=$WORK/java \
    "$WORK/program/start.sh" -data "$WORK/data" -consoleLog >>"$WORK/console.txt" 2>&1 &
  PID=$!
  up
}
up() {
  for _ in $(seq 1 60); do
    MAIN=$(window '^Curves' 120) || fail "no workbench window"
    sleep 4
    [ "$(window '^Curves' 1)" = "$MAIN" ] && return 0
  done
  fail "the workbench window does not stay"
}
# a dialog named $1 within $2 seconds, answered with the keys that follow
answer() {
  local dialog
  dialog=$(window "$1" "$2") || fail "no dialog '$1'"
  xdotool windowfocus --sync "$dialog" key "${@:3}"
  for _ in $(seq 1 10); do
    xdotool search --onlyvisible --name "$1" 2>/dev/null | grep -qx "$dialog" || break
    sleep 1
  done
}
# the menu with mnemonic $1, then the keys that follow
menu() {
  xdotool windowfocus --sync "$MAIN" key --clearmodifiers alt+"$1"
  sleep 1
  xdotool key "${@:2}"
}
quit() {
  menu f Up Return
  for _ in $(seq 1 60); do
    kill -0 $PID 2>/dev/null || break
    sleep 1
  done
  kill -0 $PID 2>/dev/null && fail "still running after File > Exit"
  wait $PID
  rc=$?
  [ $rc -eq 0 ] || fail "exit code $rc"
}
SAV=$WORK/data/Profiles/$(id -un)_updatevalues.sav

# first start: the question comes once; its answer (no automatic updates) is kept
start
answer '^Automatic updates ?$' 60 space Return
# (the store leaves out a value equal to its default, false)
grep -q "^UPDATE_FIRST_START=-1" "$SAV" && ! grep -q "^ENABLE_AUTO_UPDATE_ON_STARTUP=true" "$SAV" || fail "first-start answer not kept"
# no repository registered: no updates
menu h u
answer '^Updates ?$' 60 Return
window '^Updates ?$' 3 && fail "updates found without a repository"
grep -q "Starting manual-update" "$WORK/data/.metadata/.log" || fail "no manual update ran"
# the download page
menu h i
for _ in $(seq 1 10); do [ -s "$WORK/opened.txt" ] && break; sleep 1; done
grep -q "/download.html" "$WORK/opened.txt" 2>/dev/null || fail "the download page was not opened"
quit
echo "first start: asked once, answer kept; Help > Check for Updates: none; Help > Install Newest Version: download page opened"

# a newer build registered: Help > Check for Updates finds it, installs it and restarts
app "$WORK/program" $HELPER -add "file:$WORK/repo-1.0.1" >/dev/null
start
window '^Automatic updates ?$' 3 && fail "asked again"
menu h u
answer '^Updates ?$' 120 Return
RUNS=$(wc -l <"$WORK/runs")
answer '^Updates ?$' 300 Return
up
[ "$(sed -n "$((RUNS + 1))p" "$WORK/runs")" = 23 ] || fail "no restart with exit code 23 after the update"
[ "$(installed "$WORK/program")" = "com.siemens.simaris.design.update.tools,1.0.1
unit id='com.siemens.simaris.curves.product' version='1.0.1'" ] || fail "check for updates: $(installed "$WORK/program")"
# the preference page turns automatic updates on
menu w Return
answer '^Preferences ?$' 30 Right Down
xdotool key Tab space Return
sleep 1
grep -q "^ENABLE_AUTO_UPDATE_ON_STARTUP=true" "$SAV" || fail "the preference page did not store the choice"
quit
echo "Help > Check for Updates: 1.0.0 -> 1.0.1, restarted with exit code 23; preference page stored the choice"

# the next start updates by itself from the registered repository
app "$WORK/program" $HELPER -add "file:$WORK/repo-1.0.2" >/dev/null
start
answer '^Updates ?$' 120 Return
RUNS=$(wc -l <"$WORK/runs")
answer '^Restart ?$' 300 Return
up
[ "$(sed -n "$((RUNS + 1))p" "$WORK/runs")" = 23 ] || fail "no restart with exit code 23 after the automatic update"
[ "$(installed "$WORK/program")" = "com.siemens.simaris.design.update.tools,1.0.2
unit id='com.siemens.simaris.curves.product' version='1.0.2'" ] || fail "automatic update: $(installed "$WORK/program")"
grep -q "^--add-opens=java.base/java.util=ALL-UNNAMED" "$WORK/program/SIMARIScurves.ini" || fail "launcher ini lost its lines"
quit
rm -rf "$WORK"
echo "update test passed: automatic update at start 1.0.1 -> 1.0.2"
