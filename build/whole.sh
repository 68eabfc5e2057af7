#!/usr/bin/env bash
# Compiles the whole tree (exclude list ignored) into a private folder; prints javac's errors.
# Usage: bash /tmp/whole.sh [OUTDIR]   (R.java must exist: run `mvn -q generate-sources` once)
cd /work/main
out=${1:-$(mktemp -d)}
mkdir -p "$out"
cp="target/classes:$(cat /tmp/cp.txt)"
find src/main/java stubs target/generated-sources/r -name '*.java' > "$out/files.txt"
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -proc:none -d "$out/classes" -cp "$cp" @"$out/files.txt" 2>&1 | grep -E '^(src|stubs)/.*error:' 
