#!/bin/bash
# Builds the sample databases and the content folder from the SQL text beside this script.
# $1: the build directory (target). Filled in by the data work.
set -e
mkdir -p "$1/assets/databases" "$1/content"
