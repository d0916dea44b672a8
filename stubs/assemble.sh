#!/bin/bash
# Lays out a writable MCCBASE in the folder given: the shipped settings files in bin/ and the
# stand-ins from stubs/ where the console runs its host programs. Settings and server list of an
# earlier run are kept.
set -e
src="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$1/bin" "$1/tools/aix"
base="$(cd "$1" && pwd)"
cp -n "$src"/src/main/mccbase/bin/*.ini "$base/bin/"
sed -i "s|^Sd31xName = .*|Sd31xName = $base/bin/nvdm.exe|" "$base/bin/mca.ini"
cp "$src/stubs/jlib.exe" "$src/stubs/nvdm.exe" "$base/bin/"
cp "$src/stubs/mcscancfg.exe" "$base/tools/aix/"
cp -n "$src/stubs/servers.cfg" "$base/tools/aix/"
chmod +x "$base/bin/jlib.exe" "$base/bin/nvdm.exe" "$base/tools/aix/mcscancfg.exe"
