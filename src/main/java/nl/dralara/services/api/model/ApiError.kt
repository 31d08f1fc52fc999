package nl.dralara.services.api.model
